package ralbevel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import interpreter.SourceProgram;

public final class BytecodeView extends JPanel {
    private JScrollPane scrollPane;
    /**
     * These fields are package-private so LineClickCaret can read textPane, lines and viewer.
     */
    JTextPane textPane;
    Vector lines;
    private StyledDocument document;
    StackViewer viewer;

    public BytecodeView( StackViewer viewer ) {
        this.viewer = viewer;
        // build a TitledBorder with "BYTECODE FILE"
        // to put in the ScrollPane containing
        // a TextPane of the bytecode
        buildLayout();
    }

    private void buildLayout() {
        TitledBorder tb = BorderFactory.createTitledBorder( "BYTECODE FILE" );
        tb.setTitleJustification( TitledBorder.CENTER );
        tb.setTitlePosition( TitledBorder.TOP );
        setBorder( tb );

        // add code lines to text field
        // these start with a prompt and get
        // replaced when a file is actually compiled
        lines = new Vector();
        // Each entry of lines is one displayed line including its "\n". Click and caret offsets
        // are summed from these lengths, so lines must match the document text.
        lines.add( "SELECT FILE->OPEN TO LOAD A FILE" );

        textPane = new JTextPane();
        textPane.setEditable( false );

        // this next command makes clicked lines into breakpoints
        // by replacing the caret that was in the textPane
        // with a LineClickCaret
        textPane.setCaret( new LineClickCaret( this ) );

        // creates a listener to highlight the line
        // on which the text caret is placed
        textPane.addCaretListener( new CaretLineHighlighter() );

        // set style to default
        document = textPane.getStyledDocument();
        StyledDocument doc = document;

        Style def =
            StyleContext.getDefaultStyleContext().getStyle( StyleContext.DEFAULT_STYLE );

        Style regular = doc.addStyle( "regular", def );
        // "large" inherits from "regular", which inherits the default style. The font family is
        // set on that default, so both styles pick up SansSerif.
        StyleConstants.setFontFamily( def, "SansSerif" );

        Style s = doc.addStyle( "large", regular );
        StyleConstants.setFontSize( s, 14 );

        // display the initial line in the text field
        // "SELECT FILE->OPEN TO LOAD A FILE"
        try {
            for( int i = 0; i < lines.size(); i++ )
                document.insertString( document.getLength(), (String)lines.get(i), document.getStyle( "large" ) );
        }catch(BadLocationException ble ) {
            System.out.println("Couldn't insert initial text into text pane.");
        }

        scrollPane = new JScrollPane( textPane );
        scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );

        // set a BorderLayout manager and
        // add ScrollPane with lines to textPane
        setLayout( new BorderLayout() );
        add( scrollPane, BorderLayout.CENTER );
    }

    // shows the lines of the bytecode file, marking breakpoints
    protected final void showBytecode( SourceProgram bytecodeFile, String filename ){
        try {
            TitledBorder tb = BorderFactory.createTitledBorder( "BYTECODE FILE:   "+filename );
            tb.setTitleJustification( TitledBorder.CENTER );
            tb.setTitlePosition( TitledBorder.TOP );
            setBorder( tb );
            lines.clear();

            // clear document
            document.remove( document.getStartPosition().getOffset(), document.getLength() );

            // adds a bullet to breakpoint lines
            for( int i = 0; i < bytecodeFile.getLineCount(); i++ ) {
                if( bytecodeFile.isBreakpoint( i ) ){
                    // Marked lines start with a bullet and three spaces, unmarked ones with five
                    // spaces. LineClickCaret's toggling relies on exactly these prefixes.
                    lines.add( ("\u2022   " + bytecodeFile.getLine( i ) + "\n" ) );
                }else{
                    lines.add( ("     " + bytecodeFile.getLine( i ) + "\n") );
                }
            }

            // removes the trailing newline of the last line
            String trim = (String)lines.remove( lines.size()-1 );
            trim = trim.substring( 0, trim.length() - 1 );
            lines.add( trim );

            // redraw
            StyledDocument doc = textPane.getStyledDocument();
            for( int i = 0; i < lines.size(); i++ )
                doc.insertString( doc.getLength(), (String)lines.get( i ), doc.getStyle( "large" ) );

            // set caret to top
            textPane.setCaretPosition( 0 );
        } catch ( BadLocationException e ){
            System.out.println("Couldn't insert text into text pane.");
            e.printStackTrace();
        }
    }

    // replaces all of the lines
    final void redrawLines(){
        try {
            // The caret offset is restored after the rebuild so the highlighted line stays in
            // place.
            int caret = textPane.getCaretPosition();
            document.remove( document.getStartPosition().getOffset(), document.getLength() );
            StyledDocument doc = textPane.getStyledDocument();
            for( int i = 0; i < lines.size(); ++i )
                doc.insertString( doc.getLength(), (String)lines.get( i ), doc.getStyle( "large" ) );
            textPane.setCaretPosition( caret );
        }catch( BadLocationException e ){
            System.out.println( "Couldn't insert text into text pane.");
            e.printStackTrace();
        }
    }

    // moves the caret to the beginning of the specified line number
    protected final void moveCaretToLine( int line ){
        int offset = 0;
        // Line numbers are zero-based: with lines of length 10 and 8, line 2 starts at offset 18.
        for( int i = 0; i < line; ++i )
            offset += ((String)lines.get( i )).length();
        textPane.setCaretPosition( offset );
    }
}
