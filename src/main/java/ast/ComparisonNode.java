/*
 * Comparison node that keeps only its token's type. visitComparison evaluates both children, then
 * emits a BOP named by that type.
 */
package ast;

import lexer.Token;
import lexer.TokenType;
import visitor.TreeVisitor;

public final class ComparisonNode extends Node {
    private TokenType token;

    public ComparisonNode(Token atom) {
        token = atom.getType();
    }

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitComparison(this);
    }

    public final TokenType getToken() {
        return token;
    }
}
