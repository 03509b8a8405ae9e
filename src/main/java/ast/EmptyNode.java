/*
 * Tree node routed to visitFormals, for which CodeGenerator emits nothing.
 */
package ast;

import visitor.TreeVisitor;

public final class EmptyNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitFormals(this);
    }
}
