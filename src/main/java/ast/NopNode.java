/*
 * Tree node routed to visitIntType, for which the generator emits nothing.
 */
package ast;

import visitor.TreeVisitor;

public class NopNode extends Node {

    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitIntType(this);
    }
}
