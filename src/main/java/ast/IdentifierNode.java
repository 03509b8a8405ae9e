/*
 * Node that keeps only its token's type, routed to visitMultiplicative, which evaluates two
 * children and emits a BOP named by that type.
 */
package ast;

import lexer.Token;
import lexer.TokenType;
import visitor.TreeVisitor;

public final class IdentifierNode extends Node {
    private TokenType token;

    public IdentifierNode(Token atom) {
        token = atom.getType();
    }

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitMultiplicative(this);
    }

    public final TokenType getToken() {
        return token;
    }
}
