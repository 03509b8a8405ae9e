/*
 * Jumps unconditionally: the loader supplies the label name and then the target line it resolves
 * to.
 */
package interpreter;

import java.util.Vector;

/**
 * Code for a GOTO microcode instruction.
 */
public class GotoCode extends BranchCode {
	private String label;
	private int target;

	@Override
	public final void execute(CodeRunner controller) {
		// Uses one below target, the same offset CallCode and FalseBranchCode use.
		controller.setProgramCounter(target - 1);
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
		String s = "GOTO " + label + "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
