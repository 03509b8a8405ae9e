package ralbevel;

import codegen.InstructionList;
import interpreter.CodeList;
import interpreter.CodeRunner;
import interpreter.Debugger;
import interpreter.Interpreter;
import interpreter.Memory;
import interpreter.SourceLine;
import interpreter.SourceProgram;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/*
 * The controller is passed to the viewer so that it can
 * call the classes in the other packages.
 */

public class StackController {
    private StackViewer viewer;
    private CodeRunner executor;
    private boolean debugging = false;
    private SourceProgram bytecodeFile;
    private String sourcePath, bytecodePath;
    private Vector lines;

    public StackController() {
        //create the viewer
        viewer = new StackViewer(this);
    }

    protected final boolean isDebugging() { return debugging; }

    protected final SourceProgram getBytecodeFile() { return bytecodeFile; }

    /**
     * Requires a completed load; bytecodeFile is null until then.
     */
    public final boolean isBreakpoint( int i ){
        return bytecodeFile.isBreakpoint(i);
    }

    public final void setBreakpoint( int i, boolean b ){
        bytecodeFile.setBreakpoint(i, b);
    }

    public final Vector getBreakpoints(){
        return bytecodeFile.getBreakpoints();
    }

    public final void setBreakpoints( Vector v ){
        bytecodeFile.setBreakpoints(v);
    }

    protected final Vector getLines(){ return lines; }

    // loads the specified file by compiling and displaying the bytecode
    // or, if either argument is null, by reloading
    // the file currently being viewed
    protected final void load( String path, String codePath ) {
        // With a null argument the previous paths are kept, so a reload reads the same files.
        if( path != null && codePath != null ) {
            sourcePath = path;
            bytecodePath = codePath;
        }

        try {
            // initialize data structures for name mappings
            InstructionList.initNames();

            // construct a SourceProgram object
            bytecodeFile = new SourceProgram( bytecodePath );

            // build the Executor
            debugging = Interpreter.debugMode;
            CodeList bytecodes = bytecodeFile.compile();

            // Interpreter.debugMode is read only here, so a change takes effect at the next load.
            if( debugging ){
                executor = new Debugger( bytecodes, sourcePath, this );
            }else{
                executor = new CodeRunner( bytecodes, this );
            }

            // set the Executor's pc to 0 but do not begin execution
            executor.reset();

            // add source lines to Vector for display in console
            lines = new Vector();
            // The displayed source lines come from the file at sourcePath, not from the bytecode
            // file, so that file must still exist.
            BufferedReader sourceLines = new BufferedReader
                ( new FileReader( sourcePath ) );
            String textLine = "";
            while ((textLine = sourceLines.readLine()) != null) {
                SourceLine line = new SourceLine( textLine );
                lines.add( line );
            }
            sourceLines.close();
        } catch ( IOException e ) {
            // An IOException is only printed; fields assigned before it keep their new values.
            e.printStackTrace();
        }
    }

    // forwards stepping to Executor
    protected final boolean step(){ return executor.step(); }

    // forwards running to Executor
    protected final boolean runToBreakpoint()
    { return executor.runToBreakpoint(this); }

    protected final int getCurrentLine() {
        // -1 here and null in getFrames signal a plain CodeRunner, which does not track
        // source lines or frames.
        if( executor instanceof Debugger){
            return ((Debugger)executor).getCurrentLine();
        }else{
            return -1;
        }
    }

    protected final Vector getFrames() {
        if( executor instanceof Debugger ){
            return ((Debugger)executor).getFrames();
        }else{
            return null;
        }
    }

    protected final Memory getMemory(){
        return executor.getMemory();
    }

    protected final int getProgramCounter(){
        return executor.getProgramCounter();
    }

    /**
     * The views are refreshed with the current counter before the viewer asks for the integer.
     */
    public final int readInteger(){
        // update the viewer
        viewer.updateViews( executor.getProgramCounter() );

        // the viewer asks in a dialog until an integer is given
        return viewer.readInteger();
    }

    public final void appendConsole( String s ){
        viewer.appendOutput( s );
    }

    public static void main( String[] args ){
        new StackController();
    }
}
