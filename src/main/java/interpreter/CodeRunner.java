package interpreter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;
import java.util.Vector;

import ralbevel.StackController;

// runs compiled code
public class CodeRunner {

	protected CodeList program; // the code
	protected Memory memory; // the memory
	protected int programCounter; // location of next statement 
	protected Stack returnAddresses;
	protected boolean running; // true while running
	
	private boolean traceEnabled = false; // if tracing true, display state

	private StackController controller;
	// standard input, read by READ without a controller and by the Debugger's prompt
	protected final BufferedReader input = new BufferedReader( new InputStreamReader( System.in ) );
	
	public CodeRunner( CodeList list ) {
		program = list;
	}
	
	public CodeRunner( CodeList list, StackController cont ) {
		controller = cont;
		program = list;
	}
	
	// runs the program from beginning to end
	// assumes the program has been loaded
	public void run() {
		// Every run starts from command 0 with empty memory and no return addresses, discarding
		// any state left by step or runToBreakpoint.
		reset();
		Command command;
		// The loop ends only when an executed command clears running, as halt does.
		while (running) { // interpreter loop
			command = program.get(programCounter); // get next command
			command.execute( this ); // run it
			// DumpCode commands are executed but never described.
			if (traceEnabled && !(command instanceof DumpCode)) {
				command.describe( this ); // for debugging
				memory.dumpStack();
			}
			// The increment follows execute, so a jump through setProgramCounter(i) resumes at
			// command i + 1: setting 4 runs command 5 next.
			programCounter++; // increment program counter
		}
	}
	
	// initializes the program counter and memory
	// before running the program
	// empties the stack of return addresses (pushed by CALL)
	public final void reset() {
		programCounter = 0;
		memory = new Memory();
		returnAddresses = new Stack();
		running = true;
	}
	
	// executes the next instruction
	// and increments the program counter
	// returns false after the last instruction has been executed
	// may be called at other times, but has no effect
	public final boolean step() {
		// Once the program has halted, a call executes nothing and returns false.
		if (running) {
			Command command = program.get(programCounter);
			command.execute( this );
			if (traceEnabled && !(command instanceof DumpCode)) {
				command.describe( this ); // for debugging
				printText( memory.dumpStack() );
			}
			programCounter++;                             
			if (running) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	// executes instructions, starting at the current value
	// of the program counter (pc), 
	// and continuing until it reaches a breakpoint (returns true)
	// or the end of the program (returns false)
	public final boolean runToBreakpoint( StackController controller ) {
		Command command;
		while (running) { // execute code
			command = program.get(programCounter);
			command.execute( this );
			if (traceEnabled && !(command instanceof DumpCode)) {
				command.describe( this ); // for debugging
				printText( memory.dumpStack() );
			}
			programCounter++;                             
			if (running) {
				// The check uses the already incremented counter, so it stops before the
				// breakpoint command runs. The first command of each call runs unchecked, which
				// lets the next call move past the breakpoint it stopped on.
				if (controller.isBreakpoint( programCounter )) {
					return true; 
				}
			} else return false;
		}
		return false;
	}

	/*****************************************************
	 Methods for the Viewer to Call Back
	 ******************************************************/
	// halts the interpreter
	// note: the parameter is ignored
	public final void halt( boolean x ) {
		running = false;
	}

	// methods passed through to Memory:
	// pops and returns the top of the runtime stack
	public final int popRuntimeStack() {
		return memory.popValue();
	}
	// pushes a value onto the runtime stack, with the name of its
	// variable or null
	public final void pushRuntimeStack( int value, String name ) {
		memory.pushValue( value, name );
	}
	// returns the top of the runtime stack without popping it
	public final int peekRuntimeStack() {
		return memory.peekValue();
	}
	// pops the current frame
	public final void clearFrame() {
		memory.popFrame();
	}

	// sets the program counter
	public final void setProgramCounter( int i ){
		programCounter = i;
	}

	public final void assignVariable( int i, String name ) {
		memory.storeAt( i, name );
	}
	public final void loadVariable(int offset, String name ){
		memory.copyToTop( offset, name );
	}
	public final void pushReturnAddress( int i ) {
		// Values are boxed because returnAddresses is a raw Stack; popReturnAddress casts back and
		// fails on anything but an Integer.
		returnAddresses.push( new Integer( i ) );
	}
	public final int popReturnAddress() {
		return ((Integer)returnAddresses.pop()).intValue();
	}

	// more methods passed through to Memory
	public final void enterFrame(int size){
		memory.pushFrame( size );
	}
 	public final int getProgramCounter(){
 		return programCounter;
 	}
	public final void pushFrameName(String name) {
		memory.pushFunction(name);
	}
public final Vector getArguments(){ 
    Vector values = new Vector();
	// The top return address, the index of the CALL, is read, not popped: with 12 on top, the
	// search starts at command 11.
	int callIndex = ((Integer)returnAddresses.peek()).intValue();
	
	// move back through the program commands until an args command is found
	// takes care of the problem where a call contains parameters that
	// are also functions that take parameters (and have args lines)
	int index = callIndex - 1;
	Command codeLine = program.get(index);
	// At least one ArgsCode must precede that index.
	while (!(codeLine instanceof ArgsCode)) {
		index--;
		codeLine = program.get(index);
	}
	// Now "codeLine" is the ArgsCode
	int numArgs = ((ArgsCode)codeLine).getArgCount();
	
	// add those values to a vector to be returned
	Vector frameValues = memory.currentFrameValues();
	// The arguments are the last numArgs values of the current frame: with 5 values and 2
	// arguments, entries 3 and 4 are returned in that order.
	int i = frameValues.size() - numArgs;
	for (; i < frameValues.size(); i++){
		values.add( frameValues.get(i) );
	}
	return values;
}
	
	// used to parse function name from the longer string so that only the variable names shown
	public static String trimAfterMarker( String string ){
		String subString = string;
		
		int marker = string.indexOf( "<<" );
		if (marker != -1)
			subString = string.substring( 0, marker ); 
		return subString;
	}
    
    public final void setTracing( boolean f ) {
    	traceEnabled = f;
    }

	public final int readControllerValue(){
		// The controller is set only by the two-argument constructor. This call returns only after
		// an integer is given in the viewer's dialog.
		if (controller != null)
			return controller.readInteger();
		// Without a viewer the value is the next line of standard input that is an integer; at
		// the end of the input the run halts.
		try {
			String line;
			while ((line = input.readLine()) != null) {
				try {
					return Integer.parseInt( line.trim() );
				} catch (NumberFormatException e) {
					// not an integer: ask again
				}
			}
		} catch (IOException e) {
			System.out.println( e.toString() );
		}
		halt( false );
		return 0;
	}
	public final void printInt( int i){
		printText( i + "\n" );
	}
	// without a viewer there is nothing more to print: each caller has printed to standard output
	public final void printText( String s ){
		if (controller != null)
			controller.appendConsole( s );
	}
	public final Memory getMemory(){
		return memory;
	}
}
