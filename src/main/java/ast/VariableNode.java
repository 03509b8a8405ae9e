/*
 * Name node that keeps its token's type and a frame slot, routed to visitName. The slot stays -1
 * until the generator handles the declaration or parameter that holds this node.
 */
package ast;

import lexer.Token;
import lexer.TokenType;
import visitor.TreeVisitor;

public class VariableNode extends Node {
    private TokenType token;
    private int slot = -1;

    public VariableNode(Token atom) {
        token = atom.getType();
    }

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitName(this);
    }

    public final TokenType getToken() {
        return token;
    }

    public final void setSlot(int n) {
        slot = n;
    }

    public final int getSlot() {
        return slot;
    }
}
