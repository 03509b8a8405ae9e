package interpreter;

import java.util.Vector;

public class StoreCode extends Command
{
    private int number;
    private String name;

    /*
    *   StoreCode
    *   
    *   Encloses store code, storing into the variable at offset number
    *   of the current stack frame.
    */
    @Override
    public final void execute(CodeRunner jvm)
    { // begin
        jvm.assignVariable(number, name);
    } // end execute

    /*
    *   setArguments
    *   
    *   Set integer value of argument at beginning of list of arguments,
    *   and the variable name if one is given.
    */
    @Override
    public final void setArguments(Vector args)
    { // begin
        // The first argument must be an integer offset, or parsing throws.
        number = Integer.parseInt( (String)args.get(0) );
        
        // Name stays null when no second argument is given, so describe then prints only the
        // offset.
        if(args.size() > 1) name = (String)args.get(1);
    } // end setArguments

    /*
    *   describe
    *   
    *   Describes store operation.
    */
    @Override
    public final void describe(CodeRunner jvm) {
        String out = "";
        // Without a name only the offset is shown.
        if(name == null) out = "STORE " + number;
        else out = "STORE " + number + "     " 
            + name + " = " + jvm.getMemory().currentFrameValues().get(number);
        
        out += "\n";
        System.out.print(out);
        jvm.printText(out);
    } // end describe
} // end StoreCode
