package interpreter;

import codegen.InstructionList;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public final class SourceProgram
{
    private ArrayList lines = new ArrayList();
    /**
     * One Boolean per source line, kept index for index with lines.
     */
    private Vector breakpoints = new Vector();

    /*
    *   SourceProgram
    *
    *   Loads source data from given filename.
    */
    public SourceProgram(String filename) throws IOException
    { // begin
        BufferedReader in = new BufferedReader( new FileReader(filename) );
        // Global flag reset on every load; any line starting with "line" in any case switches the
        // whole program to debug commands.
        Interpreter.debugMode = false;
        String line;
        while( (line = in.readLine()) != null) {
            lines.add(line);
            // Added in step with lines so indexes stay aligned.
            breakpoints.add(false);

            //check if in debugging mode
            if(line.length() >= 4) {
                String startLine = line.substring(0, 4);
                if( startLine.equalsIgnoreCase("line") ) {
                    Interpreter.debugMode = true;
                } // end if
            } // end if
        } // end while
        in.close();
    } // end SourceProgram

    public final String getLine(int i) { return (String)lines.get(i); }
    public final boolean isBreakpoint(int i) {
        // Indexes past the list report no breakpoint instead of throwing.
        if(i >= breakpoints.size()) return false;
        return (Boolean)breakpoints.get(i);
    } // end isBreakpoint

    public final Vector getBreakpoints() { return breakpoints; }
    /**
     * Replaces the list outright; setBreakpoint throws for indexes beyond its length.
     */
    public final void setBreakpoints(Vector breakpoints) 
    {this.breakpoints = breakpoints; }
    public final void setBreakpoint(int i, boolean val) 
    {breakpoints.set(i, val); }
    
    public final int getLineCount() { return lines.size(); }

    /*
    *   compile
    *   
    *   Generate an interpretable model of the program, represented as a list 
    *   of Command instances.
    */
    public final CodeList compile()
    { // begin
        CodeList jvmCode = new CodeList();
        try {
            for(int i = 0; i < lines.size(); i++) {
                StringTokenizer st = new StringTokenizer( (String)lines.get(i) );
                
                //add arguments to vector
                Vector args = new Vector();
                // A blank line has no token, so nextToken throws NoSuchElementException, which
                // none of the catches below handle.
                String name = st.nextToken();
                while(st.hasMoreTokens())
                    args.add( st.nextToken() );

                //instantiate command for appropriate byte code
                String opClass;
                // In debug mode each opcode maps to its debug command class instead.
                if(Interpreter.debugMode) opClass = InstructionList.debugName(name);
                else opClass = InstructionList.lookup(name);
                // The looked-up name must be a class in this package with a public no-argument
                // constructor.
                Command op = (Command)Class.forName("interpreter." 
                    + opClass).newInstance();
                op.setArguments(args);
                jvmCode.add(op);
            } // end for
            
            // Labels resolve only after every command is added, so forward jumps find their
            // targets.
            jvmCode.resolveLabels();
        } // end try
        catch(InstantiationException e1) { e1.printStackTrace(); }
        catch(ClassNotFoundException e2) { e2.printStackTrace(); }
        catch(IllegalAccessException e3) { e3.printStackTrace(); }
        // On a reflection failure the trace is printed and the partly built list is still
        // returned.
        return jvmCode;
    } // end compile
} // end SourceProgram
