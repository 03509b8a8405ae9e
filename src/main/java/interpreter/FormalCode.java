/*
 * Names a formal parameter for the debugger: it records the name at its stack offset, labels that
 * slot, then reports the formal.
 */
package interpreter;

import java.util.Vector;

/**
 * Code for a FORMAL microcode instruction.
 * 
 */
public class FormalCode extends Command
{
    private String name;
    private int index;

    @Override
    public final void execute(CodeRunner controller)
    {
  		// Needs a Debugger controller; a plain CodeRunner makes this cast throw
  		// ClassCastException.
  		Debugger debugger = (Debugger)controller;
  		debugger.setLocal(name,index);
  		debugger.nameSlot(name,index);
  		debugger.onFormal();

    }

    @Override
    public final void setArguments(Vector args)
    {
        name=(String)args.get(0);
        index=Integer.parseInt((String)args.get(1));
    }

    @Override
    public final void describe(CodeRunner controller)
    {
        controller.printText("FORMAL "+name+" "+index+"\n");
    }

}
