package interpreter;

/**
 * Code for a LIT microcode instruction in debugging mode (push literal value)
 */
public class LitDebugCode extends LitCode {
    /* (non-Javadoc)
     * @see interpreter.LitCode#execute(interpreter.CodeRunner)
     */
    @Override
    public final void execute(CodeRunner controller) {
        super.execute(controller);// add symbol to debugging context
        Debugger debugger = (Debugger) controller;
        // The value is defined first. A local is declared only when the literal has a name.
        if (symbol != null) {
            debugger.declareLocal(symbol);
        }
    }
}
