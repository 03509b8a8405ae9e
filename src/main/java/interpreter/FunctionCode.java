package interpreter;

import java.util.Vector;

/**
 * Code for a FUNCTION microcode instruction.
 */
public class FunctionCode extends Command
{
    private String name;
    private int startLine;
    private int endLine;

    @Override
    public final void execute(CodeRunner controller)
    {
  		// Requires a Debugger controller, or the cast throws.
  		Debugger debugger = (Debugger)controller;
  		// add this function to the debugging context
  		debugger.onCall(name,startLine,endLine);
    }

    @Override
    public final void setArguments(Vector args)
    {
        name=(String)args.get(0);
        // Expects three arguments: the name, then the function's start and end lines, both
        // integers.
        startLine=Integer.parseInt((String)args.get(1));
        endLine=Integer.parseInt((String)args.get(2));
    }

    @Override
    public final void describe(CodeRunner controller)
    {
        // Written only to the controller, not to standard output.
        controller.printText("FUNCTION "+name+" "+startLine+" "+endLine+"\n");
    }

}
