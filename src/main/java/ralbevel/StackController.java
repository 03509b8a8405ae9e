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
    private StackViewer model;
    private CodeRunner executor;
    private boolean useTrace = false;
    private SourceProgram bytecodeFile;
    private String sourcePath, sourceText;
    private Vector lines;

    public StackController() {
        //create the model
        model = new StackViewer(this);
    }

    protected final boolean isTracing() { return useTrace; }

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

    public final Vector getBytecodeLines(){
        return bytecodeFile.getBreakpoints();
    }

    public final void setBytecodeLines( Vector v ){
        bytecodeFile.setBreakpoints(v);
    }

    protected final Vector getLines(){ return lines; }

    // loads the specified file by compiling and displaying the bytecode
    // or, if either argument is null, by reloading
    // the file currently being viewed
    protected final void load( String path, String text ) {
        // With a null argument the previous path and text are kept, so a reload recompiles the
        // same source.
        if( path != null && text != null ) {
            sourcePath = path;
            sourceText = text;
        }

        try {
            // initialize data structures for name mappings
            InstructionList.initNames();

            // construct a SourceProgram object
            bytecodeFile = new SourceProgram( sourceText );

            // build the Executor
            useTrace = Interpreter.debugMode;
            CodeList bytecodes = bytecodeFile.compile();

            // Interpreter.debugMode is read only here, so a change takes effect at the next load.
            if( useTrace ){
                executor = new Debugger( bytecodes, sourcePath, this );
            }else{
                executor = new CodeRunner( bytecodes, this );
            }

            // set the Executor's pc to 0 but do not begin execution
            executor.reset();

            // add source lines to Vector for display in console
            lines = new Vector();
            // The displayed source lines come from the file at sourcePath, not from sourceText, so
            // that file must still exist.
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
        // -1 here and null in getCurrentArgs signal a plain CodeRunner, which does not track
        // source lines or frames.
        if( executor instanceof Debugger){
            return ((Debugger)executor).getCurrentLine();
        }else{
            return -1;
        }
    }

    protected final Vector getCurrentArgs() {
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
     * The views are refreshed with the current counter before the viewer waits for a click.
     */
    public final int getHighlightedLine(){
        // update the viewer
        model.updateViews( executor.getProgramCounter() );

        // gives controller to viewer so that viewer waits for the clicked line ( return value )
        return model.readInteger(); // indirectly calls mouseClicked
    }

    public final void appendConsole( String s ){
        model.appendOutput( s );
    }

    public static void main( String[] args ){
        StackController model = new StackController();
    }
}
