package interpreter;

import java.util.Vector;

/**
 * Code for a CALL microcode instruction.
 */
public class CallCode extends BranchCode {
	private String functionName;
	private int target;

	/**
	 * Execute the CALL instruction. This instruction is performed at the start
	 * of each function call.
	 */
	@Override
	public void execute(CodeRunner controller) {
		// push the program counter so we can return to the current program
		// location later
		controller.pushReturnAddress(controller.getProgramCounter());
		// change program counter to the point of the function call
		controller.setProgramCounter(target - 1);

		// The counter was pushed before the jump, so the matching RETURN, which pops it, resumes
		// here. The frame gets the trimmed name, while getLabel keeps the full one.
		controller.pushFrameName(CodeRunner.trimAfterMarker(functionName));
	}

	/**
	 * Set arguments for this microcode instruction (called by loader).
	 * 
	 * @param args
	 *            for this instruction.
	 */
	@Override
	public final void setArguments(Vector args) {
		functionName = (String) args.get(0);
	}

	/**
	 * Set target for this microcode instruction (called by loader).
	 * 
	 * @param target
	 *            the target line number in its program.
	 */
	@Override
	public final void setTarget(int target) {
		// execute sets the counter to target - 1, the same rule GOTO and FALSEBRANCH use, so the
		// three must change together.
		this.target = target;
	}

	/**
	 * Returns the target label (function name) for this microcode instruction.
	 * 
	 * @return the label.
	 */
	@Override
	public final String getLabel() {
		return functionName;
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s = "CALL " + functionName + "     ";
		String trimmed = CodeRunner.trimAfterMarker(functionName);
		s += trimmed + "(";
		Vector arguments = controller.getArguments();
		int i;
		// Each argument must be an Integer. With 3 and 5 and trimmed name f, the line ends f(3,5).
		for (i = 0; i < arguments.size(); i++) {
			int arg = ((Integer) arguments.get(i)).intValue();
			s += arg;
			if (i != arguments.size() - 1) // is not last element
				s += ",";
		}
		s += ")";
		s += "\n";
		System.out.print(s);
		controller.printText(s);
	}
}
