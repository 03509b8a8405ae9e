/*
 * Tree node that accept routes to visitReturn.
 */
package ast;

import visitor.TreeVisitor;

public final class RelationNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitReturn(this);
    }
}
