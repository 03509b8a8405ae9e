/*
 * Tree node that accept routes to visitFunctionDecl.
 */
package ast;

import visitor.TreeVisitor;

public class ForEachNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitFunctionDecl(this);
    }
}
