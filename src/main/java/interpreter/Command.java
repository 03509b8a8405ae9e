package interpreter;

import java.util.Vector;

/**
 * Base of every instruction built by SourceProgram.compile through reflection.
 */
public abstract class Command
{
    /*
    *   execute
    *   
    *   Executes current instruction on the given code runner.
    */
    public abstract void execute(CodeRunner jvm);
    /**
     * Receives the tokens after the opcode name, as strings.
     */
    public abstract void setArguments(Vector args);
    public abstract void describe(CodeRunner jvm);
} // end Command
