package interpreter;

import java.util.Vector;

/**
 * Code for a ARGS microcode instruction
 */
public class ArgsCode extends Command {
	private int argCount;

	@Override
	public final void execute(CodeRunner controller) {
		controller.enterFrame(argCount);
	}

	/**
	 * Set argument for this microcode instruction (called by loader for
	 * microcode instructions).
	 * 
	 * @param args
	 *            for instruction to be set.
	 */
	@Override
	public final void setArguments(Vector args) {
		// The first argument must be a decimal integer, or parseInt throws NumberFormatException.
		argCount = Integer.parseInt((String) args.get(0));
	}

	/**
	 * Returns the number of arguments.
	 * 
	 * @return the number of arguments.
	 */
	public final int getArgCount() {
		return argCount;
	}

	@Override
	public final void describe(CodeRunner controller) {
		// The text goes both to standard output and to the controller.
		String s = "ARGS " + argCount + "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
