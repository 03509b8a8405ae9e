/*
 * Shows program output in a read-only text area inside a scroll pane under a centered CONSOLE
 * title; text changes only through append and clear.
 */
package ralbevel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public final class ConsolePanel extends JPanel {
    private JTextArea console;
    private JScrollPane scroll;

    public ConsolePanel() {
        // provide TitledBorder to say "CONSOLE"
        TitledBorder tb = BorderFactory.createTitledBorder( "CONSOLE" );
        tb.setTitleJustification( TitledBorder.CENTER );
        tb.setTitlePosition( TitledBorder.TOP );
        setBorder( tb );

        console = new JTextArea();
        // Read-only, so the user cannot type into the output.
        console.setEditable( false );

        scroll = new JScrollPane( console );

        scroll.setVerticalScrollBarPolicy(
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        setLayout( new BorderLayout() );
        add( scroll, BorderLayout.CENTER );
    }

    /**
     * Adds the text exactly as given, with no newline, so each caller ends its own lines.
     */
    protected final void append( String s ){
        console.append( s );
    }

    /**
     * A null text empties the area, the same as an empty string.
     */
    protected final void clear(){ console.setText( null ); }
}
