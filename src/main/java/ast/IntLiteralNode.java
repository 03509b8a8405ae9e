/*
 * Literal node that keeps its token's type, whose string form visitIntLiteral parses as an int and
 * pushes with LIT.
 */
package ast;

import lexer.Token;
import lexer.TokenType;
import visitor.TreeVisitor;

public final class IntLiteralNode extends Node {
    private TokenType token;

    public IntLiteralNode(Token atom) {
        token = atom.getType();
    }

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitIntLiteral(this);
    }

    public final TokenType getToken() {
        return token;
    }
}
