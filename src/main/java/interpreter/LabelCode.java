package interpreter;

import java.util.Vector;

/**
 * Code for a label microcode instruction.
 */
public class LabelCode extends Command
{
	private String name;

    /**
     * Running a label does nothing; it only marks a position in the code list.
     */
    @Override
    public final void execute(CodeRunner controller)
    {	}

    /**
	 * Set argument for this microcode instruction (called by loader for
	 * microcode instructions).
	 * 
	 * @param args the argument for instruction to be set.
	 */
    @Override
    public final void setArguments(Vector args)
    {
        name=(String)args.get(0);
	}

    /**
	 * Returns the name of this label instruction
	 * 
	 * @return the label name, as given in the microcode instruction.
	 */
    public final String getName()
    {
        return name;
    }

    @Override
    public final void describe(CodeRunner controller)
    {
        // The name is printed exactly as the loader gave it.
        String s="LABEL "+name+"\n";
        System.out.print(s);
        controller.printText(s);
    }
}
