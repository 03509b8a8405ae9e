/*
 * Tree node that accept routes to visitVariableDecl.
 */
package ast;

import visitor.TreeVisitor;

public final class FunctionNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitVariableDecl(this);
    }
}
