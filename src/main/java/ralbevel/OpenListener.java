/*
 * Loads a source file picked in the viewer's file chooser, finds or builds its bytecode, and hands
 * both to the controller. The source name must end in ".x" (any case); sibling files sharing its
 * base name and ending in ".cod" are candidates. With no candidate the source is compiled, with
 * several the user picks one, and with one it is used directly. A successful load resets the
 * panels, sets the caret listener by debug mode, shows bytecode and source, re-enables stepping
 * and refreshes the views.
 */
package ralbevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * <code>ActionListener<code> class for the Open menu item.
 */
final class OpenListener implements ActionListener {
    /**
     * The parent object being governed.
     */
    private StackViewer viewer;

    /**
     * Constructs a new instance of the OpenListener.
     * 
     * @param sv the parent object being governed
     */
    OpenListener(StackViewer sv) {
        viewer = sv;
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        // load a source file
        StackViewer v = viewer;
        // Cancelling or closing the dialog does nothing at all.
        if (v.fileChooser.showOpenDialog(v) == JFileChooser.APPROVE_OPTION) {
            File t, selected = v.fileChooser.getSelectedFile();
            v.sourceName = selected.getName();

            // The first dot is kept for the base name below; a name with no dot is rejected here
            // before lastIndexOf is used.
            int dot = v.sourceName.indexOf('.');
            if (dot == -1) {
                // invalid source file name
                JOptionPane.showMessageDialog(v,
                        "This is not a valid X source file (missing .x extension)",
                        "Invalid File", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The extension runs from the last dot, so "prog.test.X" passes with ext ".X", while
            // its base name becomes "prog".
            String ext = v.sourceName.substring(v.sourceName.lastIndexOf('.'));
            if (!ext.equalsIgnoreCase(".x")) {
                // invalid source file name
                JOptionPane.showMessageDialog(v,
                        "This is not a valid X source file (missing .x extension)",
                        "Invalid File", JOptionPane.ERROR_MESSAGE);
                return;
            }

            String base = v.sourceName.substring(0, dot);
            String fullSourceName = selected.getPath();

            // Attempt to load corresponding bytecode file
            String folder = selected.getParent();
            t = new File(folder);
            File[] files = t.listFiles();

            String name, str1, str2;
            int i, j;
            Vector potentialMatches = new Vector();
            // A file matches when its text before the first dot equals the base and its text after
            // the last dot is exactly "cod" (case-sensitive); for "prog.x", both "prog.cod" and
            // "prog.x.cod" match.
            for (i = 0; i < files.length; i++) {
                t = files[i];
                name = t.getName();
                j = name.indexOf('.');
                if (j != -1) {
                    str1 = name.substring(0, j);
                    if (str1.equals(base)) {
                        str2 = name.substring(name.lastIndexOf('.') + 1,
                                name.length());
                        if (str2.equals("cod")) {
                            potentialMatches.add(t);
                        }
                    }
                }
            }

            File f;

            // compileSource writes the full source path plus ".cod", so the new file sits beside
            // the source and bytecodeName mirrors that name.
            if (potentialMatches.size() == 0) {
                // no bytecode file found, so compile the source file
                f = StackViewer.compileSource(fullSourceName);
                v.bytecodeName = v.sourceName + ".cod";
                // compileSource returns null when any stage threw, having already printed the
                // stack trace.
                if (f == null) {
                    // compile unsuccessful
                    return;
                }
            } else if (potentialMatches.size() > 1) {
                // user has option of selecting between potential bytecode files
                String[] fileNames = new String[potentialMatches.size()];

                for (i = 0; i < potentialMatches.size(); i++) {
                    f = (File) potentialMatches.get(i);
                    fileNames[i] = f.getName();
                }

                str1 = (String) JOptionPane.showInputDialog(v,
                        "Select a bytecode file:", "Bytecode Files",
                        JOptionPane.QUESTION_MESSAGE, null, fileNames,
                        fileNames[0]);

                // The input dialog returns null when cancelled.
                if (str1 == null || str1.length() <= 0) {
                    // no selection, so just quit
                    return;
                }

                f = new File(folder, str1);
                v.bytecodeName = str1;
            } else {
                f = (File) potentialMatches.get(0);
                v.bytecodeName = f.getName();
            }

            // The controller is loaded only when this file is present, so a failed lookup leaves
            // the previous program untouched.
            if (f.exists()) {
                // Panels are cleared before loading so rows from the previous program do not mix
                // with the new one.
                v.resetViews();
                v.controller.load(fullSourceName, f.getPath());
                // The caret listener is attached only under the Debugger, as in the constructor.
                if (v.controller.isDebugging()) {
                    v.sourcePanel.attachCaretListener();
                } else {
                    v.sourcePanel.detachCaretListener();
                }
                v.codePanel.showBytecode(v.controller.getBytecodeFile(),
                        v.bytecodeName);
                v.sourcePanel.showSource(v.controller.getLines(), v.sourceName);
                // Step and Continue may have been disabled when the previous program ran out of
                // steps, so they are enabled again for the new one.
                v.stepButton.setEnabled(true);
                v.continueButton.setEnabled(true);
                v.setTitle("Stack Viewer - " + v.sourceName);
                v.updateViews(v.controller.getProgramCounter());
            } else {
                // chosen bytecode file doesn't exist
                JOptionPane
                        .showMessageDialog(
                                v,
                                "A corresponding bytecode file could not be found.",
                                "File Not Found", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

}
