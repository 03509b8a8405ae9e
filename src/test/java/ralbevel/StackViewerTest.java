/*
 * Drives the Stack Viewer window in this JVM through its buttons, menu and file chooser, then
 * reads back the code lines, the stack tables, the console and the source panel. open starts a new
 * window before each test and close disposes it afterwards. Actions go through invokeAndWait so
 * their effects are complete before the assertions. Actions followed by a modal dialog are posted
 * with invokeLater, and the test thread answers the dialog by polling for its option pane. The
 * sample's bytecode is read from factorialll.x.cod in the working directory, and the Exit test
 * runs in a process of its own.
 */
package ralbevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Stack Viewer window, started as its users start it; run under a display (xvfb-run).
 */
public class StackViewerTest {
    /**
     * SIX writes 6 * 7, so a run to the end prints "42\n".
     */
    private static final String SIX = "program { int a\n  a = write(6 * 7)\n}\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StackViewer viewer;

    // what StackController.main does
    private static StackViewer start() {
        // Constructing the controller opens the window, which is then found among all frames. The
        // isDisplayable check skips the windows of earlier tests, which close has disposed.
        new StackController();
        StackViewer started = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof StackViewer && f.isDisplayable())
                started = (StackViewer) f;
        return started;
    }

    @Before
    public void open() {
        viewer = start();
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> viewer.dispose());
    }

    private static <T> T find(Component c, Class<T> type) {
        // Searches depth-first in component order and returns the first match, or null when the
        // subtree holds none.
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private String[] column(Class<? extends Component> panel, int row) {
        // Reads one row of the first table inside the first component of the given panel class.
        // Each cell goes through String.valueOf, so an empty cell reads as "null".
        JTable table = find(find(viewer, panel), JTable.class);
        String[] values = new String[table.getColumnCount()];
        for (int i = 0; i < values.length; i++)
            values[i] = String.valueOf(table.getValueAt(row, i));
        return values;
    }

    private String console() {
        return find(find(viewer, ConsolePanel.class), JTextArea.class).getText();
    }

    private JMenuItem menuItem(int i) {
        return viewer.getJMenuBar().getMenu(0).getItem(i);
    }

    private File write(String name, String text) throws IOException {
        File f = new File(folder.getRoot(), name);
        Files.writeString(f.toPath(), text);
        return f;
    }

    // File > Open with a chooser that returns the given file; started later when dialogs follow
    private void choose(File file, boolean later) throws Exception {
        // This chooser approves at once and returns the given file, so no dialog is shown.
        viewer.fileChooser = new JFileChooser() {
            @Override
            public int showOpenDialog(Component parent) {
                return APPROVE_OPTION;
            }

            @Override
            public File getSelectedFile() {
                return file;
            }
        };
        // A modal dialog after Open would hold invokeAndWait until the dialog closed. Posting the
        // click lets the test thread answer it.
        if (later)
            SwingUtilities.invokeLater(menuItem(0)::doClick);
        else
            onEdt(menuItem(0)::doClick);
    }

    // answers the next option dialog with the given input, returning its message
    private static Object answer(Object input) throws Exception {
        JOptionPane pane = null;
        // Polls every 20 ms until a showing dialog holds an option pane. If none ever appears, the
        // test timeout ends the wait.
        while (pane == null) {
            Thread.sleep(20);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    pane = find(w, JOptionPane.class);
        }
        Window dialog = SwingUtilities.getWindowAncestor(pane);
        JOptionPane p = pane;
        onEdt(() -> {
            // Setting the value closes the pane's dialog as an OK press would. The loop below
            // waits until the dialog is hidden, so the next answer cannot find the same one.
            p.setInputValue(input);
            p.setValue(JOptionPane.OK_OPTION);
        });
        while (dialog.isShowing())
            Thread.sleep(20);
        return pane.getMessage();
    }

    private void clickLine(int index) throws Exception {
        JTextPane pane = viewer.codePanel.textPane;
        onEdt(() -> {
            try {
                // The click lands 2 pixels right of the line's first character and halfway down
                // it, in the code panel's text pane.
                int offset = pane.getDocument().getDefaultRootElement().getElement(index).getStartOffset();
                Rectangle r = pane.modelToView2D(offset).getBounds();
                pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2,
                        r.y + r.height / 2, 1, false));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private String line(int index) {
        return (String) viewer.codePanel.lines.get(index);
    }

    @Test(timeout = 30000)
    public void startsWithTheSampleCompiledAndShown() throws IOException {
        assertEquals("Stack Viewer - factorialll.x", viewer.getTitle());
        List<String> cod = Files.readAllLines(Path.of("factorialll.x.cod"));
        assertEquals(cod.size(), viewer.codePanel.lines.size());
        assertEquals("     GOTO start<<1>>\n", line(0));
        assertEquals("     " + cod.get(cod.size() - 1), line(cod.size() - 1));
        String source = find(viewer.sourcePanel, JTextPane.class).getText();
        assertTrue(source, source.startsWith("1.    program {boolean j int i\n2.      int factorial"));
        assertTrue(viewer.stepButton.isEnabled() && viewer.continueButton.isEnabled());
        assertArrayEquals(new String[] { "main", "null", "null", "<---  0" },
                column(RuntimeStackPanel.class, 0));
    }

    @Test(timeout = 30000)
    public void stepRunsOneInstructionAndContinueRunsToTheEnd() throws Exception {
        choose(write("six.x", SIX), false);
        // GOTO start, LABEL start, LIT 0 a
        for (int i = 0; i < 3; i++)
            onEdt(viewer.stepButton::doClick);
        // GOTO at 0 jumps to LABEL start at 8, after the Read and Write code that the compiled
        // listing puts first. LABEL passes to 9, and LIT 0 a runs, which leaves the counter at 10
        // and a:0 on the stack.
        assertEquals(10, viewer.controller.getProgramCounter());
        assertEquals("a:0", column(RuntimeStackPanel.class, 0)[2]);
        assertEquals("", console());

        onEdt(viewer.continueButton::doClick);
        assertEquals("42\n", console());
        assertFalse(viewer.stepButton.isEnabled() || viewer.continueButton.isEnabled());
    }

    @Test(timeout = 30000)
    public void readAsksInADialogUntilAnIntegerIsGiven() throws Exception {
        choose(write("inc.x", "program { int a a = write(read() + 1) }"), false);
        // READ waits in a dialog, so Continue is posted rather than waited on.
        SwingUtilities.invokeLater(viewer.continueButton::doClick);
        // "" and "four" are not integers and bring the dialog back. 4 is accepted, and 4 + 1 is
        // written.
        assertEquals("Enter an Integer", answer(""));
        answer("four");
        answer("4");
        // An empty task on the event thread lets the queued work finish before the console is
        // read.
        onEdt(() -> { });
        assertEquals("5\n", console());
        assertFalse(viewer.continueButton.isEnabled());
    }

    @Test(timeout = 30000)
    public void dumpOnSendsTheTraceToTheConsole() throws Exception {
        // The existing d.x.cod is loaded instead of compiling "program { }". The trace stops at
        // DUMP OFF, so LIT 6 is not shown.
        write("d.x.cod", "DUMP ON\nLIT 5\nDUMP OFF\nLIT 6\nHALT\n");
        choose(write("d.x", "program { }"), false);
        onEdt(viewer.continueButton::doClick);
        assertEquals("LIT 5\n5\n", console());
    }

    @Test(timeout = 30000)
    public void clickTogglesABreakpointThatContinueStopsBefore() throws Exception {
        // LIT 0 i, before the sample's first READ
        assertEquals("     LIT 0 i\n", line(10));
        clickLine(10);
        // A breakpoint replaces the five-space prefix with a bullet and three spaces, and a second
        // click removes it.
        assertEquals("\u2022   LIT 0 i\n", line(10));
        clickLine(10);
        assertEquals("     LIT 0 i\n", line(10));
        assertFalse(viewer.controller.isBreakpoint(10));
        clickLine(10);

        // Continue stops before the breakpoint's instruction runs. The counter is 10, and the
        // stack shows j:0 from LIT 0 j.
        onEdt(viewer.continueButton::doClick);
        assertEquals(10, viewer.controller.getProgramCounter());
        assertEquals("j:0", column(RuntimeStackPanel.class, 0)[2]);
        assertTrue(viewer.continueButton.isEnabled());
    }

    @Test(timeout = 30000)
    public void restartReloadsTheProgramAndKeepsItsBreakpoints() throws Exception {
        choose(write("six.x", SIX), false);
        // In SIX, index 9 is LIT 0 a, 10 is LIT 6 and 11 is LIT 7. The first Continue stops before
        // LIT 7, and the second runs to HALT.
        clickLine(11);
        onEdt(viewer.continueButton::doClick);
        onEdt(viewer.continueButton::doClick);
        assertFalse(viewer.continueButton.isEnabled());

        onEdt(() -> restartButton().doClick());
        assertEquals(0, viewer.controller.getProgramCounter());
        assertTrue(viewer.stepButton.isEnabled() && viewer.continueButton.isEnabled());
        assertEquals("", console());
        // The breakpoint survives the reload, so the next Continue stops at 11 again.
        assertEquals("\u2022   LIT 7\n", line(11));
        onEdt(viewer.continueButton::doClick);
        assertEquals(11, viewer.controller.getProgramCounter());
    }

    private JButton restartButton() {
        // The restart button is found by position, as the third child of the panel holding Step,
        // so reordering those buttons breaks this lookup.
        return (JButton) viewer.stepButton.getParent().getComponent(2);
    }

    @Test(timeout = 30000)
    public void openLoadsTheMatchingBytecodeOrCompilesTheSource() throws Exception {
        // The filter accepts a source ending in .x and refuses its .cod file.
        assertTrue(viewer.fileChooser.getFileFilter().accept(new File("p.x")));
        assertFalse(viewer.fileChooser.getFileFilter().accept(new File("p.x.cod")));

        // no bytecode beside it: compiled
        File six = write("six.x", SIX);
        choose(six, false);
        assertTrue(new File(six.getPath() + ".cod").exists());
        assertEquals("Stack Viewer - six.x", viewer.getTitle());
        assertEquals("     LIT 0 a\n", line(9));
        assertEquals("1.    program { int a\n2.      a = write(6 * 7)\n3.    }\n",
                find(viewer.sourcePanel, JTextPane.class).getText());

        // several matches: the one chosen
        write("d.cod", "LIT 1\nHALT\n");
        write("d.x.cod", "LIT 2\nHALT\n");
        choose(write("d.x", "program { }"), true);
        answer("d.x.cod");
        onEdt(() -> { });
        assertEquals("Stack Viewer - d.x", viewer.getTitle());
        assertEquals("     LIT 2\n", line(0));

        // no .x extension: refused
        choose(write("notes", "program { }"), true);
        // A file without the .x extension brings this message, dismissed with null, and the window
        // keeps the program it had.
        assertEquals("This is not a valid X source file (missing .x extension)", answer(null));
        assertEquals("Stack Viewer - d.x", viewer.getTitle());
    }

    @Test(timeout = 30000)
    public void debugBytecodeShowsTheEnvironmentStackAndTheSourceLine() throws Exception {
        // Both files are copied into the temporary folder so that the bytecode sits beside the
        // source the chooser returns.
        for (String name : new String[] { "prog.x.cod", "prog.x" })
            Files.copy(getClass().getResourceAsStream("/" + name), folder.getRoot().toPath().resolve(name));
        choose(new File(folder.getRoot(), "prog.x"), false);
        assertEquals("     LINE 5\n", line(22));
        clickLine(22);
        onEdt(viewer.continueButton::doClick);

        assertArrayEquals(new String[] { "{n=0, y=1}", "2", "6", "f", "4" },
                column(EnvironmentStackPanel.class, 0));
        assertArrayEquals(new String[] { "{x=0}", "1", "12", "main", "7" },
                column(EnvironmentStackPanel.class, 1));
        // source line 4 is highlighted
        JTextPane source = find(viewer.sourcePanel, JTextPane.class);
        Element line4 = source.getDocument().getDefaultRootElement().getElement(3);
        assertEquals(line4.getStartOffset(), source.getHighlighter().getHighlights()[0].getStartOffset());
    }

    // File > Exit in a window of its own process
    public static void main(String[] args) throws Exception {
        // Run by exitEndsTheProgram in its own JVM. If Exit did not end the process, waitFor would
        // time out.
        StackViewer v = start();
        SwingUtilities.invokeAndWait(() -> v.getJMenuBar().getMenu(0).getItem(1).doClick());
    }

    @Test(timeout = 60000)
    public void exitEndsTheProgram() throws Exception {
        // The classpath is absolute because the child's working directory is the temporary folder.
        // Both target directories are needed, for the viewer and for this class's main.
        String cp = new File("target/classes").getAbsolutePath() + File.pathSeparator
                + new File("target/test-classes").getAbsolutePath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp,
                StackViewerTest.class.getName()).directory(folder.getRoot()).inheritIO().start();
        assertTrue(p.waitFor(50, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }
}
