package interpreter;

import java.util.Vector;

/**
 * Code for a LINE microcode instruction in debugging mode (identify a source
 * code line)
 */
public class LineCode extends Command
{
			private int lineNumber;

    @Override
    public final void execute(CodeRunner controller)
    {
    	// Requires a Debugger controller, or the cast throws.
    	Debugger debugger = (Debugger)controller;
    	debugger.onLine(lineNumber);
    }

    @Override
    public final void setArguments(Vector args)
    {
        lineNumber=Integer.parseInt((String)args.get(0));
    }

    @Override
    public final void describe(CodeRunner controller)
    {
        // Written only to the controller, not to standard output.
        controller.printText("LINE "+lineNumber+"\n");
    }

    public final int getLineNumber(){
    	return lineNumber;
    }
}
