package interpreter;

import java.util.Stack;
import java.util.Vector;

/**
 * Runtime stack of ints with a parallel list of names; frameBases holds the value index where each
 * frame begins, main at 0.
 */
public final class Memory
{
    private Stack frameBases;   //marks beginning index for each stack frame
    private Vector values;  //values pushed onto the stack
    /**
     * Kept the same length as values; an entry is a variable name or null.
     */
    private Vector names;   //names for each corresponding value
    
    private Vector functionNames;   //names of the active functions

    public Memory()
    { // begin
        frameBases = new Stack();
        frameBases.push( new Integer(0) );
        functionNames = new Vector();
        functionNames.add("main");
        values = new Vector();
        names = new Vector();
    } // end Memory

    public final String dumpStack()
    { // begin
        StringBuffer buf = new StringBuffer();
        // Cloned so reversing it leaves the real frame bases untouched; bases ends up bottom to
        // top.
        Stack s = (Stack)frameBases.clone();
        Vector bases = new Vector();
        
        while( !s.isEmpty() ) bases.add( 0, s.pop() );

        int j = 0;
        for(int i = 0; i < bases.size(); i++) { // begin
            int last = 0;
            // A frame ends where the next begins, and the top frame runs to the end. For example,
            // values 1,2,3,4,5 with bases 0,3 print "1,2,3 || 4,5".
            if( i+1 < bases.size() ) last = ( (Integer)bases.get(i+1) ).intValue();
            else last = values.size();
            boolean started = false;
            while( j < last ) {
                if( started ) buf.append(",");
                started = true;
                buf.append( (Integer)values.get(j) );
                j++;
            } // end while
            // The separator appears even after an empty frame.
            if(i != bases.size()-1)
                buf.append(" || ");
        } // end for

        // Reached only with a single frame and no values.
        if(buf.length() == 0) buf.append("<empty runtime stack>");
        buf.append("\n");
        System.out.print( buf.toString() );
        
        return buf.toString();
    } // end dumpStack

    public final int peekValue()
    { // begin
        // Unlike popValue there is no underflow check; an empty stack throws
        // NoSuchElementException.
        return ( (Integer)values.lastElement() ).intValue();
    } // end peekValue

    public final int popValue()
    { // begin
        // Underflow prints an error and returns -1, which callers cannot tell apart from a stored
        // -1.
        if( values.size() == 0 ) {
            System.out.println("ERROR: STACK UNDERFLOW");
            return -1;
        } // end if
        int i = values.size()-1;
        int top = ( (Integer)values.lastElement() ).intValue();
        values.removeElementAt(i);
        
        // Keeps names as long as values.
        names.remove( names.size()-1 );

        return top;
    } // end popValue

    public final int pushValue(int x, String name)
    { // begin
        values.add( new Integer(x) );
        
        names.add(name);
        
        return x;
    } // end pushValue

    public final void pushFrame(int argSlots)
    { // begin
        // The callee's frame begins at the arguments already pushed. For example, 5 values and 2
        // argument slots give base 3.
        frameBases.push( new Integer( values.size() - argSlots ) );
    } // end pushFrame

    public final void pushFunction(String name)
    { // begin
        functionNames.add(name);
    } // end pushFunction

    public final void popFrame()
    { // begin
        //save return value of frame
        Integer value = (Integer)values.lastElement();
        // The top value is the return value, saved before the frame's values are removed.
        int base = ( (Integer)frameBases.pop() ).intValue();
        
        //pop all frame values below top
        while( values.size() > base ) popValue();

        //push value on top
        addValue(value);
        
        // addValue does not touch names, so this keeps both lists the same length; the return
        // value has no name.
        names.add(null);
        
        // The function name is dropped together with its frame.
        functionNames.remove( functionNames.size()-1 );
    } // end popFrame

    public final Vector currentFrameValues()
    { // begin
        // A new vector in bottom-to-top order, so position i is offset i from the frame base.
        Vector result = new Vector();
        int base = ( (Integer)frameBases.peek() ).intValue();
        for(int i = values.size()-1; i >= base; i--) { // begin
            result.add( 0, values.get(i) );
        } // end for
        return result;
    } // end currentFrameValues

    public final int storeAt(int i, String name)
    { // begin
        int base = ( (Integer)frameBases.peek() ).intValue();
        // Popped first, so base+i must lie below the top. For example, base 2 and i 0 store into
        // index 2.
        int value = popValue();
        values.setElementAt( new Integer(value), base+i );
        
        //set name of variable
        names.setElementAt(name, base+i);
            
        return value;
    } // end storeAt

    public final int setValue(int i, int value)
    { // begin
        int base = ( (Integer)frameBases.peek() ).intValue();
        // Vector.set returns the value being replaced.
        return ( (Integer)values.set( base+i, new Integer(value) ) ).intValue();
    } // end setValue
    
    public final String setName(String name, int i)
    { // begin
        int base = ((Integer)frameBases.peek()).intValue();
        String prev = (String)names.get(base+i);
        names.setElementAt(name, base+i);
        return prev;
    } // end setName
        
    public final int copyToTop(int i, String name)
    { // begin
        int base = ( (Integer)frameBases.peek() ).intValue();
        Integer value = (Integer)values.get(base+i);
        
        // Pushes a copy of slot i; the new top has no name, and slot i takes the given name.
        addValue(value);
        
        //update names
        names.add(null);
        names.setElementAt(name, base+i);
        
        return value.intValue();
    } // end copyToTop

    private Integer addValue(Integer val)
    { // begin
        values.add(val);
        return val;
    } // end addValue

    /**
     * These return the live vectors, not copies.
     */
    public final Vector getValues() { return values; }
    public final Vector getFrameBases() { return frameBases; }
    public final Vector getNames() { return names; }
    public final Vector getFunctionNames() { return functionNames; }
} // end Memory
