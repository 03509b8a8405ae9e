/*
 * Tracks one function's stack depth: add raises both the total size and the innermost scope's
 * count, and popFrame subtracts that count before discarding the scope. The constructor opens the
 * outermost scope.
 */
package codegen;

import java.util.Stack;

final class FrameStack {
    private int size = 0;
    private Stack frames = new Stack();

    public FrameStack() {
        pushFrame();
    }

    final int getSize() {
        return size;
    }

    final void pushFrame() {
        frames.push(new StackFrame());
    }

    final int popFrame() {
        int len = topSize();
        size -= len;
        frames.pop();
        return len;
    }

    private StackFrame top() {
        return (StackFrame) frames.peek();
    }

    final void add(int n) {
        size += n;
        top().count += n;
    }

    final int topSize() {
        return top().count;
    }
}
