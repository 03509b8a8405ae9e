package interpreter;

import java.util.Vector;

/**
 * Code for a FALSEBRANCH microcode instruction (jump if the value popped off
 * the runtime stack is 0)
 */
public class FalseBranchCode extends BranchCode {

	private String label;
	private int target;

	@Override
	public final void execute(CodeRunner controller) {

		int value = controller.popRuntimeStack();

		// Only 0 jumps. Every other value, negative ones included, falls through.
		if (value == 0) {

			// With target 12 the counter becomes 11, the same rule as GOTO.
			controller.setProgramCounter(target - 1);
		}
	}

	@Override
	public final void setArguments(Vector args) {
		label = (String) args.get(0);
	}

	@Override
	public final void setTarget(int target) {
		this.target = target;
	}

	@Override
	public final String getLabel() {
		return label;
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s = "FALSEBRANCH " + label + "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
