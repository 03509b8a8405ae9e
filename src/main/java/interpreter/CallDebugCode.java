package interpreter;

/**
 * Code for a functional call microcode instruction in debug mode (enter new stack frame)
 */
public class CallDebugCode extends CallCode {
    /* (non-Javadoc)
     * @see interpreter.CallCode#execute(interpreter.CodeRunner)
     */
    @Override
    public final void execute(CodeRunner controller) {
        // The CALL work runs first, so the debugger frame is pushed after the frame name. The
        // controller must be a Debugger, or the cast throws.
        super.execute(controller); // CALL code
        ((Debugger) controller).pushFrame(new StackFrame());
    }
}
