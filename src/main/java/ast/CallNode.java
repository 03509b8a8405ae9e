/*
 * Tree node with no data of its own, routed to visitCall.
 */
package ast;

import visitor.TreeVisitor;

public final class CallNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitCall(this);
    }

}
