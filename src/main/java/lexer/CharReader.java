package lexer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

// reads a source file one character at a time
// keeps the line and the position of the character last returned
public final class CharReader
{
	private BufferedReader in; // the source file
	private int position = -1; // position in the file of the character last returned
	private int line = 1; // line of the character last returned
	private boolean lineEnded = false; // true when the character last returned is a newline

	// constructor: open the file at the given path
	public CharReader(String fileName) throws IOException
	{
		in = new BufferedReader(new FileReader(fileName));
	}

	// returns the next character of the file; throws at the end of the input
	public final char read() throws IOException
	{
		int c = in.read();
		if (c == -1)
			throw new IOException("end of input");
		// the newline that ends a line still belongs to that line
		if (lineEnded)
			line++;
		lineEnded = (c == '\n');
		position++;
		return (char) c;
	}

	// returns the line of the character last returned
	public final int currentLine()
	{
		return line;
	}

	// returns the position of the character last returned
	public final int getPosition()
	{
		return position;
	}

	// closes the file
	public final void close()
	{
		try
		{
			in.close();
		} catch (IOException e)
		{
			System.out.println(e.toString());
		}
	}
}
