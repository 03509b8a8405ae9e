/*
 * Carries the token code the parser expected, so printExpected can print that kind's name from
 * TokenTable.
 */
package parser;

import lexer.Token;
import lexer.TokenTable;

final class ParseException extends Exception
{
	// instance variable
	private int expectedKind;

	public ParseException(Token token, int expectedID) {
		expectedKind = expectedID;
	}

	final void printExpected() {
		System.out
				.println("Expected: " + TokenTable.tokenTypes[expectedKind].toString());
	}
}
