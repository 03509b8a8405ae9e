package lexer;

// class to represent a token
public final class Token
{
	private int startPos; // starting position in the code string
	private int endPos; // ending position in the code string
	private TokenType type; // the type of token

	/**
	 * p and q are the inclusive start and end positions of the lexeme, so a one-character token
	 * has p equal to q.
	 */
	public Token ( int p, int q, TokenType t )
	{
		startPos = p;
		endPos = q;
		type = t;
	}

	public final TokenType getType()
	{
		return type;
	}

	// prints the token, its starting and ending positions
	public final void printToken()
	{
		//prints tokens one a time
		System.out.println ("       " + type.toString() + "             left: "
				+ startPos + " right: " + endPos );
	}

	// returns the token string
	public final String toString() 
	{ return type.toString(); }

	// returns the code of the token
	public final int getCode()
	{ return type.getCode(); }
}
