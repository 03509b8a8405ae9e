/*
 * Tree node with no data of its own, routed to visitProgram.
 */
package ast;

import visitor.TreeVisitor;

public final class ArithmeticNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitProgram(this);
    }
}
