package interpreter;

import java.util.Vector;

/**
 * Code for a HALT microcode instruction.
 */
public class HaltCode extends Command
{
    @Override
    public final void execute(CodeRunner controller)
    {
    	// tell the controller to halt
        controller.halt(false);
    }

    /**
     * HALT takes no arguments; any that are given are ignored.
     */
    @Override
    public final void setArguments(Vector args)
    {}

    @Override
    public final void describe(CodeRunner controller)
    {
    
        String s="HALT\n";
        System.out.print(s);
        controller.printText(s);
    }

}
