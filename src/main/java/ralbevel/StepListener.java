package ralbevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>ActionListener<code> class for the Step button.
 */
final class StepListener implements ActionListener {
    /**
     * The parent object being governed.
     */
    private StackViewer viewer;

    /**
     * Constructs a new instance of the StepListener.
     * 
     * @param sv the parent object being governed
     */
    StepListener(StackViewer sv) {
        viewer = sv;
    }

    /**
     * {@inheritDoc}.
     */
    public final void actionPerformed(ActionEvent e) {
        // take the next step in the program and display changes
        StackViewer v = viewer;
        boolean canContinue;
        int progCnt;

        // step() returns false once the program cannot run further.
        canContinue = v.controller.step();
        progCnt = v.controller.getProgramCounter();

        // The buttons are disabled at the end, but the views are still refreshed to show the final
        // state.
        if (!canContinue) {
            // no more steps so disable buttons
            v.stepButton.setEnabled(false);
            v.continueButton.setEnabled(false);
        }

        v.updateViews(progCnt);
    }
}
