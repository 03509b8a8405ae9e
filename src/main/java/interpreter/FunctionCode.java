package interpreter;

import java.util.Vector;

/**
 * Code for a FUNCTION microcode instruction.
 */
public class FunctionCode extends Command
{
    private String name;
    private int argCount;
    private int localCount;

    @Override
    public final void execute(CodeRunner controller)
    {
  		// Requires a Debugger controller, or the cast throws.
  		Debugger debugger = (Debugger)controller;
  		// add this function to the debugging context
  		debugger.onCall(name,argCount,localCount);
    }

    @Override
    public final void setArguments(Vector args)
    {
        name=(String)args.get(0);
        // Expects three arguments: the name, then the argument count and the local count, both
        // integers.
        argCount=Integer.parseInt((String)args.get(1));
        localCount=Integer.parseInt((String)args.get(2));
    }

    @Override
    public final void describe(CodeRunner controller)
    {
        // Written only to the controller, not to standard output.
        controller.printText("FUNCTION "+name+" "+argCount+" "+localCount+"\n");
    }

}
