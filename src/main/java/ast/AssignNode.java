/*
 * Tree node with no data of its own, routed to visitBooleanType.
 */
package ast;

import visitor.TreeVisitor;

public final class AssignNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitBooleanType(this);
    }
}
