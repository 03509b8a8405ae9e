package ralbevel;

import java.awt.Color;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

/**
 * For highlighting the caret line in a text pane.
 *
 * To use this facility, include a listener in the addCaretListener() method
 * for a TextPane.
 */

public final class CaretLineHighlighter implements CaretListener {
    /**
     * Pure yellow, shared by all instances.
     */
    private static Color HIGHLIGHT_COLOR = Color.YELLOW;
    private Highlighter.HighlightPainter painter;
    /**
     * This holds the tag of the one highlight this listener added, or null. One listener should
     * therefore serve one text component.
     */
    private Object highlightTag;

    public CaretLineHighlighter(){ this( null ); }

    // the given color is ignored; the default highlight color is always used
    private CaretLineHighlighter( Color highlight ) {
        highlight = HIGHLIGHT_COLOR;
        painter =
            new javax.swing.text.DefaultHighlighter.DefaultHighlightPainter( highlight );
    }

    // removes the highlight and makes new one
    public final void caretUpdate(CaretEvent event) {
        // the text component whose caret moved
        JTextComponent textComp = (JTextComponent) event.getSource();

        // The previous highlight is removed first, so at most one line is highlighted at a time.
        if ( textComp != null && highlightTag != null ) {
            textComp.getHighlighter().removeHighlight( highlightTag );
            highlightTag = null;
        }

        // the paragraph containing the caret
        Element editorElement = Utilities.getParagraphElement( textComp,textComp.getCaretPosition() );
        // The paragraph bounds cover the whole caret line. The end offset lies past its line
        // break, so the highlight spans the full line.
        int p0 = editorElement.getStartOffset();
        int p1 = editorElement.getEndOffset();

        try {
            // add highlights into the start and end positions
            highlightTag = textComp.getHighlighter().addHighlight( p0, p1, painter );
        } catch ( BadLocationException e ) {
            e.printStackTrace();
        }
    }
}
