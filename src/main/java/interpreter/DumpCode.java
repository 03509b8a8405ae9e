/*
 * Turns the controller's tracing on or off from an ON or OFF argument matched ignoring case;
 * describe prints nothing.
 */
package interpreter;

import java.util.Vector;

/**
 * Code for a DUMP microcode instruction.
 * 
 */
public class DumpCode extends Command
{

    private boolean enabled; // is dumping enabled?

    @Override
    public final void execute(CodeRunner controller)
    {
        controller.setTracing(enabled);
    }

    @Override
    public final void setArguments(Vector args)
    {
        String s=(String)args.get(0);
        
        // Any other word prints the message and leaves enabled unchanged, false unless set before.
        if( s.equalsIgnoreCase("ON"))
            enabled=true;
        else if(s.equalsIgnoreCase("OFF"))
            enabled=false;
        else
            System.out.println("invalid parameter for DUMP");
    }

    @Override
    public final void describe(CodeRunner controller)
    {}
}
