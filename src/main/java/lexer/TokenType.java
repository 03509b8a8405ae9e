package lexer;

import java.util.HashMap;

/*****************************************************
 Lexer Package: classes that perform lexical analysis
 ******************************************************/

// class that represents a type of token
public final class TokenType
{
	private String text; // the token's string representation 
	private int code; // the numeric code that represents the token's category

	private TokenType(String s, int i) // constructor
	{
		text = s;
		code = i;
	}

	// returns the token's string
	public final String toString()
	{
		return text;
	}

	// returns the token's code
	public final int getCode()
	{
		return code;
	}

	/**
	 * Interns a token type. Returns null if the type doesn't yet exist
	 * and a code < 0 is supplied; otherwise creates the new type.
	 */

	private static HashMap interned = new HashMap();

	//returns the interned token type, or null if it is not found and the code is negative
	public static TokenType intern(String s, int c)
	{
		// get the token displayed in the string
		TokenType t = (TokenType)interned.get(s);
		// if is not found
		if (t == null)
		{
			// A negative code makes this a pure lookup. Otherwise the first registration wins:
			// interning existing text with another code returns the old type unchanged.
			if (c < 0) return null;
			// The table is static and shared by all lexers, and it grows with every new identifier
			// and numeral.
			t = new TokenType(s, c);
			// put this into the hash tables
			interned.put(s, t);
		}
		return t;
	}
}
