package interpreter;

import java.util.Vector;

public class ReturnCode extends Command
{

    private String label;

    @Override
    public void execute(CodeRunner controller)
    {
    	// leave the current frame, then jump back to the saved
    	// program counter.
  	    controller.clearFrame();
        controller.setProgramCounter(controller.popReturnAddress());
    }

    @Override
    public final void setArguments(Vector args)
    {
        // The label is optional.
        if (args.size() > 0)
            label = (String)args.get(0);
	}

    @Override
    public final void describe(CodeRunner controller)
    {
    	// Without a label, RETURN goes to standard output only and not to the controller.
    	if (label==null)
    		System.out.println("RETURN");
    	else {
    		String s="RETURN "+label +"     exit ";
    		// With a label, the line ends with the trimmed name and the return value.
    		int value=controller.peekRuntimeStack();
    		String trimmed=CodeRunner.trimAfterMarker(label);
    		s+=trimmed+": "+value+"\n";
    		System.out.print(s);
    		controller.printText(s);
    	}
    }

}
