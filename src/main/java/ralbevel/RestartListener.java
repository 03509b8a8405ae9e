package ralbevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * <code>ActionListener<code> class for the Restart button.
 */
final class RestartListener implements ActionListener {
    /**
     * The parent object being governed.
     */
    private StackViewer viewer;

    /**
     * Constructs a new instance of the RestartListener.
     * 
     * @param sv the parent object being governed
     */
    RestartListener(StackViewer sv) {
        viewer = sv;
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // reset the program
        StackViewer v = viewer;
        // reload the program
        Vector breakpoints = v.controller.getBreakpoints();
        // The breakpoints are read first, so they can be handed back after the reset and
        // load(null, null).
        v.resetViews();
        v.controller.load(null, null);
        v.controller.setBreakpoints(breakpoints);
        v.codePanel.showBytecode(v.controller.getBytecodeFile(),
                v.bytecodeName);
        v.sourcePanel.showSource(v.controller.getLines(), v.sourceName);
        // These are turned back on because Step and Continue disable them when the program ends.
        v.stepButton.setEnabled(true);
        v.continueButton.setEnabled(true);
        v.updateViews(v.controller.getProgramCounter());
    }
}
