/*
 * Records one function call for the debugger: its name, the first and last source lines it spans,
 * the line now executing, and a symbol table mapping local names to slot indexes. All fields are
 * plain mutable state that can be changed after construction.
 */
package interpreter;

import table.SymbolTable;

public final class StackFrame
{
    /**
     * Keys are interned tokens; values are Integer offsets from the current memory frame base.
     */
    private SymbolTable locals; //<variable_name> <index>
    /**
     * Lines are 1-based; the debugger treats -1 in startLine or endLine as having no listable
     * source and prints only the name.
     */
    private int startLine, endLine, currentLine;
    private String name;

    /*
    *   StackFrame
    *
    *   Initialize stack frame.
    */
    public StackFrame() { this(-2, -2, null, -2); } // end StackFrame

    /*
    *   StackFrame
    *
    *   Constructor initializes stack frame.
    */
    public StackFrame(int line1, int line2, String n, int cl) { // begin
        locals = new SymbolTable();
        locals.clear();
        startLine = line1;
        endLine = line2;
        name = n;
        currentLine = cl;
    } // end StackFrame

    public final int getCurrentLine() { return currentLine; }
    public final void setCurrentLine(int line) { currentLine = line; }
    public final int getEndLine() { return endLine; }
    public final void setEndLine(int line) { endLine = line; }
    public final String getName() { return name; }
    public final void setName(String n) { name = n; }
    public final int getStartLine() { return startLine; }
    public final void setStartLine(int ln) { startLine = ln; }
    public final SymbolTable getLocals() { return locals; }
} // end StackFrame
