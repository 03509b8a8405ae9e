package ast;

import visitor.TreeVisitor;

/**
 * Block whose locals are popped when it ends, via visitBlock.
 */
public final class BlockNode extends Node {
    @Override
    public final Object accept(TreeVisitor v) {
        return v.visitBlock(this);
    }
}
