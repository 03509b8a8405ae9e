package interpreter;

/**
 * Code for a POP microcode instruction in debugging mode (pop the stack frame)
 * 
 */
public class PopDebugCode extends PopCode {
	@Override
	public final void execute(CodeRunner controller) {
		super.execute(controller);
		Debugger debugger = (Debugger) controller;
		// Runs after the values are popped and removes count locals. Requires a Debugger controller.
		debugger.removeLocal(count);
	}
}
