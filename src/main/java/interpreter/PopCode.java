package interpreter;

import java.util.Vector;

/**
 * Code for a POP microcode instruction in nondebugging mode.
 */
public class PopCode extends Command {
	/**
	 * Protected so PopDebugCode removes the same number of locals.
	 */
	protected int count;

	@Override
	public void execute(CodeRunner controller) {
		// Pops count values. A count of 0 or less pops none.
		for (int i = 0; i < count; i++) {
			controller.popRuntimeStack();
		}
	}

	@Override
	public final void setArguments(Vector args) {
		count = Integer.parseInt((String) args.get(0));
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s = "POP " + count + "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
