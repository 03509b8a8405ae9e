package lexer;

// static array of known TokenType objects
public final class TokenTable {
  // stored as an array indexed by the token type code
  public static TokenType[] tokenTypes = new TokenType[200];

  // puts the known TokenTypes in the array, and interns them
  // so that they can be retrieved by string representation later
  public TokenTable() {
    // Each entry's index equals its code, and codes must stay below 200. Building another table
    // changes nothing, because intern returns the types already registered.
    tokenTypes[0]  = TokenType.intern( "program", 0 );
    tokenTypes[1]  = TokenType.intern( "int", 1 );
    tokenTypes[2]  = TokenType.intern( "boolean", 2 );
    tokenTypes[3]  = TokenType.intern( "if", 3 );
    tokenTypes[4]  = TokenType.intern( "then", 4 );
    tokenTypes[5]  = TokenType.intern( "else", 5 );
    tokenTypes[6]  = TokenType.intern( "while", 6 );
    tokenTypes[7]  = TokenType.intern( "function", 7 );
    tokenTypes[8]  = TokenType.intern( "return", 8 );
    // "<id>" and "<int>" are category entries; identifiers and numerals are interned under their
    // own text with codes 9 and 10.
    tokenTypes[9]  = TokenType.intern( "<id>", 9 );
    tokenTypes[10] = TokenType.intern( "<int>", 10 );
    tokenTypes[11] = TokenType.intern( "{", 11 );
    tokenTypes[12] = TokenType.intern( "}", 12 );
    tokenTypes[13] = TokenType.intern( "(", 13 );
    tokenTypes[14] = TokenType.intern( ")", 14 );
    tokenTypes[15] = TokenType.intern( ",", 15 );
    tokenTypes[16] = TokenType.intern( "=", 16 );
    // Two-character entries drive the lexer's lookahead. "!" alone is absent, so a "!" not
    // followed by "=" is reported as illegal.
    tokenTypes[17] = TokenType.intern( "==", 17 );
    tokenTypes[18] = TokenType.intern( "!=", 18 );
    tokenTypes[19] = TokenType.intern( "<", 19 );
    tokenTypes[20] = TokenType.intern( "<=", 20 );
    tokenTypes[21] = TokenType.intern( "+", 21 );
    tokenTypes[22] = TokenType.intern( "-", 22 );
    tokenTypes[23] = TokenType.intern( "|", 23 );
    tokenTypes[24] = TokenType.intern( "&", 24 );
    tokenTypes[25] = TokenType.intern( "*", 25 );
    tokenTypes[26] = TokenType.intern( "/", 26 );
    // "//" must stay registered, since the lexer skips comments only after matching this symbol.
    tokenTypes[27] = TokenType.intern( "//", 27 );
  }
}
