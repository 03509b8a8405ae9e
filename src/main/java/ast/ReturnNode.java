/*
 * Tree node that accept routes to visitIf.
 */
package ast;

import visitor.TreeVisitor;

public final class ReturnNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitIf(this);
    }
}
