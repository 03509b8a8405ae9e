package interpreter;

import java.util.Hashtable;
import java.util.Vector;

public final class CodeList
{
    private Vector instructions;
    /**
     * Maps each label name to the index of its LabelCode.
     */
    private Hashtable labels;

    /*
    *   CodeList
    *
    *   Initialize list of instructions and the labels associated with each
    *   target command.
    */
    public CodeList()
    { // begin
        instructions = new Vector();
        labels = new Hashtable();
    } // end CodeList

    /*
    *   add
    *
    *   Adds given command to instruction list.
    */
    public final void add(Command c)
    { // begin
        instructions.add(c);
        if(c instanceof LabelCode) { // begin
            LabelCode label = (LabelCode)c;
            // Stores the label's own index; a later label with the same name replaces the earlier
            // entry, and a null name makes Hashtable throw.
            labels.put( label.getName(), new Integer( instructions.size()-1 ) );
        } // end if
    } // end add

    /*
    *   get
    *
    *   Returns command at given index in instruction list.
    */
    public final Command get(int index) { return (Command)instructions.get(index); }

    /*
    *   resolveLabels
    *   
    *   Resolves all labels in program, storing the target index for each jump
    *   command so correct jump will be made.
    */
    public final void resolveLabels()
    { // begin
        for(int i = 0; i < instructions.size(); i++) { // begin
            Command c = (Command)instructions.get(i);
            if(c instanceof BranchCode) { // begin
                BranchCode jump = (BranchCode)c;
                String target = jump.getLabel();
                if(target != null) { 
                    Integer index = (Integer)labels.get(target);
                    // A label that was never added gives null here, and intValue then throws;
                    // branches without a label are left untouched.
                    jump.setTarget( index.intValue() );
                } // end if
            } // end if
        } // end for
    } // end resolveLabels

    /*
    *   hasLine
    *
    *   True if line number exists in instruction list, else false.
    */
    public final boolean hasLine(int line) { // begin
        // Scans the whole list on every call.
        for(int i = 0; i < instructions.size(); i++) { // begin
            Command c = (Command)instructions.get(i);
            if(c instanceof LineCode) { // begin
                LineCode lc = (LineCode)c;
                if(line == lc.getLineNumber()) return true;
            } // end if
        } // end for
        return false;
    } // end hasLine
} // end CodeList
