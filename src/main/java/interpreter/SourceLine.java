package interpreter;

/**
 * One source line and its breakpoint flag; new lines start with no breakpoint.
 */
public final class SourceLine
{
    private String text;    //content of line
    private boolean breakpoint; //true if breakpoint is set on current line

    /*
    *   SourceLine
    *
    *   Initialize mutable fields of SourceLine instance.
    */
    public SourceLine(String s)
    { // begin
        text = s;
        breakpoint = false;
    } // end SourceLine

    public final String getText() { return text; }
    public final void setBreakpoint() { breakpoint = true; }
    public final void clearBreakpoint() { breakpoint = false; }
    public final boolean hasBreakpoint() { return breakpoint; }
} // end SourceLine
