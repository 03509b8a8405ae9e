package interpreter;

public class ReturnDebugCode extends ReturnCode
{
    /*
    *   ReturnDebugCode
    *   
    *   Encloses return code, popping off the current stack frame.
    */
    @Override
    public final void execute(CodeRunner jvm)
    { // begin
        // The plain return runs first; the debugger frame is popped only afterwards.
        super.execute(jvm);
        Debugger debugger = (Debugger)jvm;
        debugger.popFrame();
    } // end execute
} // end ReturnDebugCode
