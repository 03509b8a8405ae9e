/*
 * Holds the debugger's call frames as a last-in, first-out stack whose top is the running
 * function's frame; every accessor works on that top.
 */
package interpreter;

import java.util.Stack;
import java.util.Vector;

public final class FrameStack
{
    private Stack frames;

    /*
    *   FrameStack
    *
    *   Initialize frame stack.
    */
    public FrameStack() { frames = new Stack(); }

    public final void push(StackFrame sf) { frames.push(sf); }
    public final StackFrame pop() { return (StackFrame)frames.pop(); }
    public final StackFrame top() { return (StackFrame)frames.peek(); }
    /**
     * Reads the top frame's line, so an empty stack throws EmptyStackException here.
     */
    public final int currentLine() { return top().getCurrentLine(); }
    public final Vector getFrames() { return frames; }
} //end FrameStack
