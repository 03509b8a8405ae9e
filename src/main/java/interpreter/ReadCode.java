package interpreter;

import java.util.Vector;

/**
 * Code for a READ microcode instruction.
 */
public class ReadCode extends Command {
	@Override
	public final void execute(CodeRunner controller) {

		// Takes no arguments. The value read is pushed with no name.
		controller.pushRuntimeStack(controller.readControllerValue(), null);
	}

	@Override
	public final void setArguments(Vector args) {
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s = "READ\n";
		System.out.print(s);
		controller.printText(s);
	}
}
