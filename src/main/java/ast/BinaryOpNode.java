/*
 * Operator node that keeps only its token's type. Its accept goes to visitAdditive, which emits a
 * BOP named by that type.
 */
package ast;

import lexer.Token;
import lexer.TokenType;
import visitor.TreeVisitor;

public final class BinaryOpNode extends Node {
    private TokenType token;

    public BinaryOpNode(Token atom) {
        token = atom.getType();
    }

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitAdditive(this);
    }

    public final TokenType getToken() {
        return token;
    }
}
