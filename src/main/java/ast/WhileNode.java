/*
 * Loop node routed to visitWhile, which expects condition then body children.
 */
package ast;

import visitor.TreeVisitor;

public final class WhileNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitWhile(this);
    }
}
