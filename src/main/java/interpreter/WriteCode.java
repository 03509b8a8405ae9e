package interpreter;

import java.util.Vector;

public class WriteCode extends Command
{
    /*
    *   WriteCode
    *   
    *   Encloses write code, printing a value taken from the code runner.
    */
    @Override
    public final void execute(CodeRunner jvm)
    { // begin
        // The value goes both to standard output and to the runner's own output.
        int x = jvm.peekRuntimeStack();
        System.out.println(x);
        jvm.printInt(x);
    }  // end execute

    /*
    *   setArguments
    *   
    *   Write code takes no arguments.
    */
    @Override
    public final void setArguments(Vector args) { } 

    /*
    *   describe
    *   
    *   Describes write operation.
    */
    @Override
    public final void describe(CodeRunner jvm) {
        // The same text goes to standard output and to the runner.
        String s = "WRITE\n"; 
        System.out.print(s);
        jvm.printText(s);
    } // end describe
} // end WriteCode
