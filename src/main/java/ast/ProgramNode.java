/*
 * Tree node that accept routes to visitAssign.
 */
package ast;

import visitor.TreeVisitor;

public final class ProgramNode extends Node {
    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitAssign(this);
    }
}
