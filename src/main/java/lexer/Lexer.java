package lexer;

import java.io.IOException;

// takes the name of a source file and turns its text into a list of
// tokens
// returns one token at a time to caller
public final class Lexer
{
	private boolean atEnd = false;// true when at end of the source file
	private char current;// the current character
	private CharReader reader;// to read from the file
	private int startPos;// starting position of each token
	private int endPos;// ending position of each token

	// constructor: build the token table; create new CharReader; get first character
	public Lexer(String fileName) throws IOException
	{
		// Building the table interns every keyword and symbol. readSymbol's lookups with code -1
		// depend on this, so it must happen before the first nextToken.
		new TokenTable();
		// create new CharReader
		reader = new CharReader(fileName);
		// get the first character
		current = reader.read();
	}

	// creates a new identifier token
	public static Token makeToken(String text, int pos1, int pos2)
	{
		// Code 9 applies only to new text. A keyword such as "while" is already interned and comes
		// back with its own code 6.
		return new Token(pos1, pos2, TokenType.intern(text, 9));
	}

	// utility for nextToken
	private Token readSymbol(String text, int pos1, int pos2)
	{
		// remove comments
		if (text.equals("//"))
		{
			try
			{
				// A "//" comment is skipped by reading until the reader's line number changes.
				// This leaves current on the first character of the next line.
				int line = reader.currentLine();
				// read new lines until on a different line
				do
				{
					current = reader.read();// get next character
				} while (line == reader.currentLine());
			} catch (Exception e)
			{
				// Reaching the end of input inside a comment ends tokenizing.
				atEnd = true;
			}
			// retrieve a token
			return nextToken();
		}
		// returns this token's type
		TokenType type = TokenType.intern(text, -1);
		if (type == null)
		{
			// An unknown symbol stops tokenizing: this call returns null and so does every later
			// one, so the rest of the input is never read.
			System.out.println("******** illegal character: " + text);
			atEnd = true;
			// retrieve a token
			return nextToken();
		}
		// creates a token of this type and returns it
		return new Token(pos1, pos2, type);
	}

	// returns a token from the code presented
	// endPos is the ending position of the next token to be returned
	// startPos is the starting position of the next token to be returned
	// tokens are made one at a time
	public final Token nextToken()
	{
		while (true)
		{
			// Once input is exhausted, the reader is closed once and every later call returns
			// null.
			if (atEnd)
			{
				// closes the reader
				if (reader != null)
				{
					reader.close();
					reader = null; // free it up for garbage collection
				}
				return null; // end of code string
			}
			// get rid of spaces (includes tabs) and end of lines
			try
			{
				// End of input is signalled by an exception from read, not by a sentinel
				// character.
				while (Character.isWhitespace(current))
				{
					current = reader.read();// get next character
				}
			// reaching the end of the input ends tokenizing
			} catch (Exception e)
			{
			    atEnd = true;
			 	continue;	   
			}	    
				       				       
			// positioned on non-whitespace
			startPos = reader.getPosition();
			// the lexeme is still empty; sets the start and end positions
			endPos = startPos - 1;
			
			// keywords and names
			// checks if current character is valid for the beginning
			// of identifiers
			if (Character.isJavaIdentifierStart(current))
			{
				// endPos starts one before startPos, so after n characters endPos - startPos + 1
				// equals n; "abc" ends at startPos + 2.
				String lexeme = "";
				// If input ends inside an identifier, the lexeme read so far is still returned and
				// the following call returns null.
				try
				{
					while (true)
					{
						++endPos; // increment end position
						lexeme += current; // grows the lexeme
						current = reader.read(); // get next symbol
						// stop when current is not an identifier-part
						if (Character.isJavaIdentifierPart(current))
							;
						else
							break;
					}
				} catch (Exception e)
				{
					// end of input reached
					atEnd = true;
				}
				// lexeme will be token
				return makeToken(lexeme, startPos, endPos);
			}
			// for integer tokens
			// checks if character is in the range 0 -9
			else if (Character.isDigit(current))
			{
				String lexeme = "";
				try
				{

					do
					{
						++endPos; // increment end position
						lexeme += current; // grows the lexeme
						current = reader.read(); // get next symbol
						// if current is not a digit
						// break
						if (!Character.isDigit(current)) break;
					} while (true);
				} catch (Exception e)
				{
					// end of input reached
					atEnd = true;
				}
				// Each distinct numeral is interned as its own type with code 10, so "12" yields a
				// type whose text is "12".
				return new Token(startPos, endPos, TokenType.intern(lexeme, 10));
			}
			
			// takes care of symbols
			else
			{			
			    // One character of lookahead: "<=" becomes code 20, while "<x" returns "<" and
			    // leaves 'x' in current for the next call.
			    String lexeme = String.valueOf(current);
				String twoChars = lexeme;
				// If input ends right after the first character, the exception skips the append.
				// twoChars then still holds that one character when it is looked up below.
				try
				{
					++endPos; // increment end position
					current = reader.read();
					twoChars += current;
					// if two-character operator "==" etc.
					if (TokenType.intern(twoChars, -1) != null)
					{
						// A matching pair such as "//" is consumed whole, and readSymbol then
						// treats "//" as a comment.
						++endPos; // increment end position
						// get next symbol
						current = reader.read();
						// look up the two-character symbol
						return readSymbol(twoChars, startPos, endPos);
					}
					// otherwise it is a one-character symbol
					return readSymbol(lexeme, startPos, endPos);
				} catch (Exception e)
				{
					// end of input reached
					atEnd = true;
					// if the position and end pos are the same
					// 1 length
					if (startPos == endPos)
						twoChars = lexeme;
				}
				// look up the symbol read so far
				return readSymbol(twoChars, startPos, endPos);
			} // else:
		} // while true
	}// method
}
