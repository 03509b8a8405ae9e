package interpreter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import lexer.TokenType;
import ralbevel.StackController;
import table.SymbolTable;

/**
 * Runs the program one instruction at a time, reopening a command prompt whenever prompting is set.
 */
public final class Debugger extends CodeRunner
{
    private FrameStack frames;  //stack of frames encountered during execution
    private Vector sourceLines; //lines of source code from input file
    /**
     * True while the prompt keeps reading commands; cleared to let one instruction run.
     */
    private boolean prompting;
    /**
     * Step flags set by stpin, stpovr and stpout; resume clears all of them.
     */
    private boolean stepOut, stepIn, stepOver, stepPending;
    /**
     * Frame on top when stpovr or stpout was issued; compared by identity in onLine and popFrame.
     */
    private StackFrame stepFrame;

    /*
    *   Debugger
    *
    *   Initializes frame stack and prepares debugger.
    */
    public Debugger(CodeList commands, String sourceName) {
        super(commands);
        loadSource(sourceName);
    } // end Debugger

    /*
    *   Debugger
    *
    *   Initializes frame stack and prepares debugger with a stack viewer.
    */
    public Debugger(CodeList commands, String sourceName, StackController sc) {
        super(commands, sc);
        loadSource(sourceName);
    } // end Debugger

    /*
    *   loadSource
    *
    *   Load source code from program, initializing frame stack.
    */
    private void loadSource(String sourceName) {
        frames = new FrameStack();
        sourceLines = new Vector();
        stepOut = false; stepIn = false; stepOver = false; 
            stepPending = false; stepFrame = null;
            
        try {
            //read in each line, one at a time
            BufferedReader in = new BufferedReader( new FileReader(sourceName) );
            String line;
            while( (line = in.readLine()) != null) {
                SourceLine sl = new SourceLine(line);
                sourceLines.add(sl);
            } // end while
            in.close();
            
            // The main frame spans the whole file, lines 1 to the line count; current line -1
            // means no line reached yet.
            StackFrame mainFrame = new StackFrame(1, sourceLines.size(), 
                "main", -1);
            frames.push(mainFrame);
        } // end try
        catch(IOException e) {
            // After a read failure no main frame is pushed, so later frames.top() calls throw
            // EmptyStackException.
            e.printStackTrace();
        } // end catch
    } // end loadSource

    /*
    *   run
    *
    *   Runs debugger.
    */
    public final void run() { // begin
        System.out.println("****Debugging "+Interpreter.sourceName+"****");
        System.out.println();

        //initialize values
        programCounter = 0;
        // Fresh memory and return addresses on every run, starting at the first instruction.
        memory = new Memory();
        returnAddresses = new Stack();
        running = true;
        prompting = true;
        
        // Listed before any instruction runs, so no line carries the arrow yet.
        listSource();      
        
        //execute with debugger
        while(running) { // begin
            // Prompt loop; instructions run only after a command clears prompting.
            while(prompting) {
                String command = readCommand(); //read command from user
                // The end of the input halts the run.
                if(command == null) { halt(false); break; }
                
                //check for commands
                // A command with a missing or non-numeric argument is invalid.
                try {
                    if(command.trim().length() > 0) { // begin
                        StringTokenizer st = new StringTokenizer(command);
                        // The first token is the command word; handlers read their own arguments.
                        st.nextToken(); //skip command name
                    
                        //display help menu
                        if(command.equals("?") || command.equalsIgnoreCase("help") ||
                            command.equalsIgnoreCase("h")) { // begin
                            System.out.println();
                            System.out.println("DEBUGGER COMMANDS");
                            System.out.println();
                            System.out.println("? - display help menu");
                            System.out.println("stpovr - step over a line");
                            System.out.println("stpin - step into a function call");
                            System.out.println("stpout - step out of a function call");
                            System.out.println("setbrk <line_number> - set breakpoint at specified line number");
                            System.out.println("lstbrk - list current breakpoint settings");
                            System.out.println("clrbrk <line_number> - clear breakpoint at specified line number");
                            System.out.println("clrall - clear all breakpoints");
                            System.out.println("showvar - display all local variables");
                            System.out.println("showvar <id> - display value of specified local variable");
                            System.out.println("var <variable> <value> - change value of specified local variable");
                            System.out.println("lstsrc - display source code of current function");
                            System.out.println("cont - continue execution from the current point");
                            System.out.println("halt - halt execution");
                            continue;
                        } // end help menu
                    
                        //step over current line
                        else if(command.equalsIgnoreCase("stpovr")) { // begin
                            System.out.println();
                            stepOver = true;
                            // Stepping over stops at the next line in this same frame or when this
                            // frame is popped.
                            stepFrame = frames.top();
                            prompting = false;
                            continue;
                        } // end step over
                    
                        //step into function call on current line
                        else if(command.equalsIgnoreCase("stpin")) {
                            System.out.println();
                            // No frame is recorded: the next line in any frame stops, and entering a
                            // call defers the stop through stepPending.
                            stepIn = true;
                            prompting = false;
                            continue;
                        } // end step into
                    
                        //step out of current function
                        else if(command.equalsIgnoreCase("stpout")) { // begin
                            System.out.println();
                            stepOut = true;
                            // Stepping out stops only when this exact frame is popped.
                            stepFrame = frames.top();
                            prompting = false;
                            continue;
                        } // end step out
                    
                        //set breakpoint at input line number
                        else if(command.indexOf("setbrk") == 0) { // begin
                            // The line number must follow as an integer, or the command is invalid.
                            int line = Integer.parseInt( st.nextToken() );
                            // Only lines that have a LineCode instruction accept a breakpoint.
                            if( program.hasLine(line) ) { // begin
                                // Source lines are numbered from 1, the vector from 0.
                                SourceLine sl = (SourceLine)sourceLines.get(line-1);
                                sl.setBreakpoint();
                                System.out.println("Breakpoint set: "+line);
                                continue;
                            } // end if
                            else System.out.println("INVALID BREAKPOINT");
                            continue;
                        } // end set breakpoint
                    
                        //list current breakpoints
                        else if(command.equalsIgnoreCase("lstbrk")) {
                            listBreakpoints();
                            continue;
                        } // end list breakpoints
                    
                        //clear breakpoint
                        else if(command.indexOf("clrbrk") == 0) { // begin
                            int line = Integer.parseInt( st.nextToken() );
                            if( program.hasLine(line) ) { //check for valid line number
                                SourceLine sl = (SourceLine)sourceLines.get(line-1);
                                sl.clearBreakpoint();
                                System.out.println("Breakpoint cleared: "+line);
                                continue;
                            } // end if
                            else System.out.println("INVALID BREAKPOINT");
                            continue;
                        } // end clear breakpoint
                    
                        //clear all breakpoints
                        else if(command.equalsIgnoreCase("clrall")) { 
                            clearAllBreakpoints();
                            continue;
                        } // end clear all breakpoints
                    
                        //show all local variables
                        else if(command.equalsIgnoreCase("showvar")) {
                            printLocals();
                            continue;
                        } // end show all local variables
                    
                        //show specific local variable
                        else if(command.indexOf("showvar") == 0) { // begin
                            // Reached only with an argument, since bare showvar matched the exact test
                            // above.
                            String varName = st.nextToken();
                            SymbolTable locals = frames.top().getLocals();
                            // Interned with the same arguments setLocal uses, so the lookup finds the
                            // same key.
                            TokenType t = TokenType.intern(varName, 9);
                            //check validity
                            if( locals.get(t) == null ) { // begin
                                System.out.println("INVALID LOCAL VARIABLE: "+varName);
                                continue;
                            } // end if
                            //print value
                            int index = ( (Integer)locals.get(t) ).intValue();
                            Vector values = memory.currentFrameValues();
                            Integer local = (Integer)values.get(index);
                            System.out.println(t+": "+local);
                            continue;
                        } // end show local variable
                    
                        //change value of local variable
                        else if(command.indexOf("var") == 0) { // begin
                            String varName = st.nextToken();
                            int val = Integer.parseInt( st.nextToken() );
                            SymbolTable locals = frames.top().getLocals();
                            TokenType t = TokenType.intern(varName, 9);
                        
                            //check validity
                            if( locals.get(t) == null ) { // begin
                                System.out.println("INVALID LOCAL VARIABLE: "+varName);
                                continue;
                            } // end if
                        
                            //change value of variable
                            int index = ( (Integer)locals.get(t) ).intValue();
                            // setValue writes at base plus index and returns the value it replaced.
                            int oldVal = memory.setValue(index, val);
                            System.out.println("Changed value of variable " + 
                                varName + " from " + oldVal + " to " + val);
                            continue;
                        } // end local variables
                    
                        //list source code for current function between startLine and endLine
                        else if(command.equalsIgnoreCase("lstsrc")) {
                            System.out.println();
                            listSource();
                            continue;   
                        } // end list source code
                    
                        //cont
                        else if(command.equalsIgnoreCase("cont")) { // begin
                            System.out.println();
                            prompting = false;
                            continue;
                        } // end continue
                    
                        //halt current execution
                        else if(command.equalsIgnoreCase("halt")) { // begin
                            System.out.println("*****Execution Halted*****");
                            halt(false);
                            prompting = false;
                            continue;
                        } // end halt execution
                    
                    } // end if
                } catch(NoSuchElementException | NumberFormatException e) { }
                
                //invalid command
                printInvalidCommand();
            } // end while
            // After halt no further instruction runs.
            if(!running) break;
        
            //step once through virtual machine
            Command c = program.get(programCounter);
            // Exactly one instruction runs per outer pass; resume sets prompting again to reopen
            // the prompt before the next.
            c.execute(this);
            // Incremented after execute, so any change execute makes to programCounter is followed
            // by this step.
            programCounter++;
        } // end while
    } // end run

    /*
    *   listSource
    *
    *   Lists source code for current function, marking the current line with
    *   an arrow and each line that has a breakpoint with '*'.
    */
    private void listSource() {
        // A start or end of -1 marks a frame with no source range; only its name is printed then.
        int startLine = frames.top().getStartLine();
        int endLine = frames.top().getEndLine();
        if(startLine != -1 && endLine != -1) { // begin
            int currentLine = frames.currentLine();
            for(int i = startLine; i <= endLine; i++) { // begin
                // Source lines are numbered from 1, the vector from 0.
                SourceLine sl = (SourceLine)sourceLines.get(i-1);
                String source = sl.getText();
                boolean isBreakpoint = sl.hasBreakpoint();
                String line = "";
                if(isBreakpoint) line = line + "*";
                line = line + i + ". " + source;
                
                if(currentLine == i) line += " <-----";
                System.out.println(line);
            } // end for
        } // end if
        else {
            System.out.println( "*****" + frames.top().getName() + "*****" );
        } // end else
    } // end listSource

    public final int getCurrentLine() { return frames.currentLine(); }

    /*
    *   readCommand
    *
    *   Reads command issued by the user, returning it as a String.
    */
    private String readCommand() { // begin
        String s = null;
        try{
            System.out.println();
            System.out.print(">>");
            // The runner's one reader, shared with READ, so no input read ahead is lost.
            s = input.readLine();
        } // end try
        catch(IOException e) {
            e.printStackTrace();
        } // end catch
        // Null at end of input or after a read failure.
        return s;
    } // end readCommand

    /*
    *   printInvalidCommand
    *
    *   Prints out message indicating invalid command has been entered.
    */
    private static void printInvalidCommand() {
        System.out.println("INVALID COMMAND: type '?' for a list of valid commands");
    } // end printInvalidCommand

    /*
    *   listBreakpoints
    *
    *   Lists all current breakpoints by looking through sourceLines and
    *   printing out those line numbers which have been flagged as a
    *   breakpoint.
    */
    private void listBreakpoints() {
        String line = "Breakpoints:";
        for(int i = 0; i < sourceLines.size(); i++) { // begin
            SourceLine sl = (SourceLine)sourceLines.get(i);
            // Vector index plus 1 gives the source line number.
            if( sl.hasBreakpoint() ) line += " " + (i+1);
        } // end for
        System.out.println(line);
    } // end listBreakpoints

    /*
    *   clearAllBreakpoints
    *
    *   Clears all current breakpoints set in current source file.
    *   Prints out message indicating whether or not breakpoints were cleared,
    *   and if so, the line numbers associated with each breakpoint.
    */
    private void clearAllBreakpoints() {
        String line = "";
        for(int i = 0; i < sourceLines.size(); i++) { // begin
            SourceLine sl = (SourceLine)sourceLines.get(i);
            if( sl.hasBreakpoint() ) {
                line += " " + (i+1);
                sl.clearBreakpoint();
            } // end if
        } // end for

        // An empty list means no breakpoint was set.
        if(line.length() > 0) System.out.println("Breakpoints cleared:"+line);
        else System.out.println("No breakpoints currently set");
    } // end clearAllBreakpoints

    /*
    *   onLine
    *
    *   Records the current line and pauses at breakpoints or finished steps.
    */
    public final void onLine(int currentLine) { // begin
        // Recorded even for -1, so the frame always holds the latest line event.
        frames.top().setCurrentLine(currentLine);
        // -1 carries no source line, so no breakpoint check is made.
        if(currentLine != -1) {
            SourceLine sl = (SourceLine)sourceLines.get(currentLine-1);
            // A breakpoint stops execution whatever step is in progress.
            if( sl.hasBreakpoint() ) { // begin
                resume();
                return;
            } // end if
        } // end if
        // While a step into a call is pending, onCall and onFormal decide when to stop.
        if(stepPending) return;
        // stpin stops at the next line anywhere; stpovr only at a line of the frame it was issued
        // in, so lines inside callees are skipped.
        if( stepIn || (stepOver && stepFrame == frames.top()) ) resume();
    } // end onLine

    /*
    *   resume
    *
    *   Clears step state and returns control to the command prompt.
    */
    private void resume() { // begin
        // Reopens the prompt and lists the source of whatever frame is now on top.
        prompting = true;
        stepOut = false; stepOver = false; 
        stepIn = false; stepPending = false;
        listSource();
    } // end resume

    public final void onCall(String name, int startLine, int endLine) { // begin
        // Gives the top frame its function name and source range.
        frames.top().setName(name); 
        frames.top().setStartLine(startLine); 
        frames.top().setEndLine(endLine);
        if( stepPending ) { // begin 
            //check whether next instruction is a formal
            Command c = program.get(programCounter+1);
            if(!(c instanceof FormalCode)) resume();
        } // end if
    } // end onCall

    public final void onFormal() { // begin
        if( stepPending ) { // begin 
            //check whether next instruction is a formal
            Command c = program.get(programCounter+1);
            // Same look-ahead as onCall, so a step-in stops after the last formal.
            if(!(c instanceof FormalCode)) resume();
        } // end if
    } // end onFormal

    public final void pushFrame(StackFrame sf) { // begin
        frames.push(sf);
        // During stpin the stop is deferred until onCall or onFormal sees a non-FORMAL next
        // instruction.
        if(stepIn) stepPending = true;
    } // end pushFrame

    public final StackFrame popFrame() { // begin
        // Popped before resume, so the listing shows the caller.
        StackFrame sf = frames.pop();
        if( (stepOut && sf == stepFrame) || 
            (stepOver && sf == stepFrame) ) resume();
        return sf;
    } // end popFrame

    public final void setLocal(String name, int index) { // begin
        SymbolTable locals = frames.top().getLocals();
        // Maps the name to its offset within the current memory frame.
        locals.put( TokenType.intern(name, 9), 
            new Integer(index) );
    } // end setLocal

    public final void declareLocal(String name) { // begin
        Vector v = memory.currentFrameValues();
        // The new local is the value pushed last, the frame's final slot; an empty frame gives -1.
        int index = v.size()-1;
        setLocal(name, index);
    } // end declareLocal

    public final void removeLocal(int count) { // begin
        SymbolTable locals = frames.top().getLocals();
        locals.remove(count);
    } // end removeLocal

    public final Vector getFrames() { return frames.getFrames(); }

    protected final void nameSlot(String name, int index) {
        // Names the memory slot at frame base plus index.
        memory.setName(name, index);
    } // end nameSlot

    /*
    *   printLocals
    *
    *   Prints value of all local variables currently stored in the current
    *   stack frame.
    */
    private void printLocals() { // begin
        SymbolTable table = frames.top().getLocals();
        // Printed in whatever order the key set iterates.
        Iterator iterator = table.keys().iterator();

        //print locals
        while( iterator.hasNext() ) {
            //print next local
            TokenType t = (TokenType)iterator.next();
            int index = ( (Integer)table.get(t) ).intValue();
            Vector values = memory.currentFrameValues();
            Integer local = (Integer)values.get(index);
            System.out.println(t+": "+local);
        } // end while
    } // end printLocals
} // end Debugger
