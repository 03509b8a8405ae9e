package interpreter;

import java.util.Vector;

/**
 * Code for a LOAD microcode instruction.
 */
public class LoadCode extends Command {
	private int index;
	private String name;

	@Override
	public final void execute(CodeRunner controller) {
		// push a copy of the value at offset index, naming that slot
		controller.loadVariable(index, name);
	}

	@Override
	public final void setArguments(Vector args) {
		index = Integer.parseInt((String) args.get(0));

		// The name is optional and stays null without a second argument.
		if (args.size() > 1) {
			name = (String) args.get(1);
		}
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s;
		if (name == null) {
			s = "LOAD " + index;
		} else {
			// With index 2 and name x this prints "LOAD 2 x     <load x>".
			s = "LOAD " + index + " " + name + "     <load " + name + ">";
		}
		s += "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
