package ralbevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>ActionListener<code> class for the Continue button.
 */
final class ContinueListener implements ActionListener {
    /**
     * The parent object being governed.
     */
    private StackViewer viewer;

    /**
     * Constructs a new instance of the ContinueListener.
     * 
     * @param sv the parent object being governed
     */
    ContinueListener(StackViewer sv) {
        viewer = sv;
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // continue to the next breakpoint in the program and display changes
        StackViewer v = viewer;
        boolean canContinue;
        int progCnt;

        // Runs until a breakpoint or the end of the program; false means the end was reached.
        canContinue = v.controller.runToBreakpoint();
        progCnt = v.controller.getProgramCounter();

        // Only Restart or Open enable the buttons again.
        if (!canContinue) {
            // no more steps so disable buttons
            v.stepButton.setEnabled(false);
            v.continueButton.setEnabled(false);
        }

        v.updateViews(progCnt);
    }
}
