package ralbevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>ActionListener<code> class for the Exit menu item.
 */
final class ExitListener implements ActionListener {
    /**
     * Constructs a new instance of the ExitListener.
     * 
     * @param sv the parent object being governed
     */
    ExitListener(StackViewer sv) {
        // no implementation
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // Ends the whole JVM with status 0 at once, without asking anything first.
        System.exit(0);
    }

}
