package interpreter;

/**
 * Abstract class for Microcode instructions which can be single-target
 * instructions (i.e. GOTO, CALL, FALSEBRANCH).
 */
public abstract class BranchCode extends Command {

	/**
	 * Set the target index (line number in this program).
	 * 
	 * @param target
	 *            the line number.
	 */
	public abstract void setTarget(int target);

	/**
	 * Returns the name of the microcode instruction's target (which a label
	 * name).
	 * 
	 * @return the target label.
	 */
	public abstract String getLabel();
}
