/*
 * Shows a source file in a read-only styled text pane inside a titled panel, prefixing each line
 * with its 1-based number. The lines vector mirrors the document text line by line, newlines
 * included, so setCaretToLine can turn a line index into a character offset by summing lengths.
 * The current-line highlighter is built up front but only reacts to caret moves between
 * attachCaretListener and detachCaretListener.
 */
package ralbevel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import interpreter.SourceLine;

/**
* Source file panel
*/

public final class SourceFilePanel extends JPanel{

    // major components
    private JScrollPane scrollPane;
    private JTextPane textPane;
    private Vector lines;
    private StyledDocument document;

    private CaretListener caretListener;

    /**
    * default constructor
    */
    public SourceFilePanel( ){
        buildUi( );
    }

    /**
    * build the user interface
    */
    private void buildUi( ){
        // titled border
        TitledBorder titledBorder = BorderFactory.createTitledBorder( "SOURCE FILE");
        titledBorder.setTitleJustification( TitledBorder.CENTER );
        titledBorder.setTitlePosition( TitledBorder.ABOVE_TOP );
        this.setBorder( titledBorder);

        // initial text
        lines = new Vector();
        lines.add( "SELECT FILE->OPEN TO LOAD A FILE");

        // create text pane
        textPane = new JTextPane( );
        textPane.setEditable( false );
        textPane.setCaret( new SourceCaret( this));
        // The highlighter is created here but not registered; attachCaretListener adds it to the
        // pane.
        caretListener = new CaretLineHighlighter();

        // update document
        document = textPane.getStyledDocument();
        Style defaultStyle = StyleContext.getDefaultStyleContext(). getStyle( StyleContext.DEFAULT_STYLE );
        Style regularStyle = document.addStyle( "regular", defaultStyle );
        // The font family is set on the shared default style, which both regular and large inherit
        // from.
        StyleConstants.setFontFamily( defaultStyle, "SansSerif" );
        // large derives from regular and only raises the size to 14; only the placeholder text
        // uses it.
        Style s = document.addStyle("large", regularStyle );
        StyleConstants.setFontSize( s, 14 );

        // insert document
        try{
            for ( int i = 0; i < lines.size( ); i ++ ){
                document.insertString( document.getLength(), (String) lines.get( i ), document.getStyle( "large") );
            }

        }catch( BadLocationException e ){
            System.out.println("Couldn't insert initial text into text pane.");
        }

        // create the scroll pane
        scrollPane = new JScrollPane( textPane );
        scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );

        // layout
        this.setLayout( new BorderLayout( ));
        this.add( scrollPane, "Center");
    }

    /**
    * show source file
    */
    protected final void showSource( Vector sourceLines, String fileName ){

        try{
            /* change the title */
            TitledBorder titledBorder = BorderFactory.createTitledBorder( "SOURCE FILE:   " + fileName );
            titledBorder.setTitleJustification( TitledBorder.CENTER );
            titledBorder.setTitlePosition( TitledBorder.ABOVE_TOP );
            this.setBorder( titledBorder);

            // clear document first
            lines.clear();
            // Removes all existing text so the new file replaces the previous file or the
            // placeholder.
            document.remove( document.getStartPosition().getOffset(), document.getLength() );

            int i = 0;
            for( i = 0 ; i < sourceLines.size(); i ++ ){
                if( i < 9 ){
                    lines.add( (i+1) + ".    " + ((SourceLine)sourceLines.get( i )).getText() + "\n" );
                }else{
                    lines.add( (i+1) + ".   " + ((SourceLine)sourceLines.get( i )).getText() + "\n" );
                }
            }
            StyledDocument document = textPane.getStyledDocument( );
            for( i = 0; i < lines.size( ); i ++ ){
                document.insertString( document.getLength( ), (String) lines.get( i ), document.getStyle( "regular" ) );
            }

            // Puts the caret back at the start of the document.
            textPane.setCaretPosition( 0 );
        }catch ( BadLocationException e ){
            System.out.println( "Couldn't insert initial text into text pane." );
            e.printStackTrace();
        }
    }

    /**
    * attach current line highlighter
    */
    protected final void attachCaretListener( ){
        textPane.addCaretListener( caretListener );
    }

    /**
    * detach current line highlighter
    */
    protected final void detachCaretListener( ){
        textPane.removeCaretListener( caretListener );
    }

    /**
    * set caret to the given line
    */
    protected final void setCaretToLine( int line ){
        // A negative index is ignored and leaves the caret where it is.
        if( line < 0 ){
            return;
        }
        int length = 0;
        for( int k = 0; k < line; k ++ ){
            length = length + ((String) lines.get( k )).length( );
        }
        textPane.setCaretPosition( length );
    }
}
