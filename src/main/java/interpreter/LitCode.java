package interpreter;

import java.util.Vector;

/**
 * Code for a LIT microcode instruction.
 */
public class LitCode extends Command {
	private int value;
	/**
	 * Stays null when the loader gives only one argument. LitDebugCode reads it.
	 */
	protected String symbol;

	@Override
	public void execute(CodeRunner controller) {
		controller.pushRuntimeStack(value, symbol);
	}

	@Override
	public final void setArguments(Vector args) {
		// numeric value for literal token
		value = Integer.parseInt((String) args.get(0));

		// if string is also present for literal..
		if (args.size() > 1) {
			symbol = (String) args.get(1);
		}
	}

	@Override
	public final void describe(CodeRunner controller) {
		// With value 0 and symbol x this prints "LIT 0 x     int x".
		String s = "LIT " + value;
		if (symbol != null) {
			s += " " + symbol + "     int " + symbol;
		}
		s += "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
