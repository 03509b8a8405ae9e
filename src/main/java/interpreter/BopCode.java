/*
 * Pops two integers off the runtime stack, applies the binary operator the loader gave as its
 * first argument, and pushes the one result back with no name.
 */
package interpreter;

import java.util.Vector;

/**
 * Code for a BOP microcode instruction.
 */
public class BopCode extends Command {

	private String op;

	@Override
	public final void execute(CodeRunner controller) {
		// The top of the stack is the right operand: after pushing 7 then 2, BOP - pops p1=2 and
		// p2=7 and pushes 5.
		int p1 = controller.popRuntimeStack();
		int p2 = controller.popRuntimeStack();
		int result = 0;

		if (op.equals("+")) {
			result = p2 + p1;
		} else if (op.equals("-")) {
			result = p2 - p1;
		} else if (op.equals("/")) {
			// Java int division truncates toward zero and throws ArithmeticException when p1 is 0.
			result = p2 / p1;
		} else if (op.equals("*")) {
			result = p2 * p1;
		} else if (op.equals("==")) {
			if ((p2 == p1))
				result = 1;
		} else if (op.equals("!=")) {
			if ((p2 != p1))
				result = 1;
		} else if (op.equals("<=")) {
			if ((p2 <= p1))
				result = 1;
		} else if (op.equals("<")) {
			if ((p2 < p1))
				result = 1;
		} else if (op.equals(">=")) {
			if ((p2 >= p1))
				result = 1;
		} else if (op.equals(">")) {
			if ((p2 > p1))
				result = 1;
		} else if (op.equals("|")) {
			// Only the exact value 1 counts as true here, so an operand of 2 gives 0.
			if (p2 == 1 || p1 == 1)
				result = 1;
		} else if (op.equals("&")) {
			if (p2 == 1 && p1 == 1)
				result = 1;
		} else {
			System.out.println("invalid binary operator");
		}
		// Comparisons and the logical operators push 1 or 0. An unknown operator still pushes 0.
		controller.pushRuntimeStack(result, null);
	}

	@Override
	public final void setArguments(Vector args) {
		op = (String) args.get(0);
	}

	@Override
	public final void describe(CodeRunner controller) {
		String s = "BOP " + op + "\n";
		System.out.print(s);
		controller.printText(s);
	}

}
