/*
 * Runs the bytecode interpreter and its debugger on sample and generated files and checks what
 * they print. Most tests call Interpreter.main in this JVM with System.in and System.out replaced
 * by in-memory streams, which restore puts back after each test. The usage test starts separate
 * JVMs instead, because it checks the exit status. The debugger tests give their commands as input
 * lines and look for the expected answers in the output.
 */
package interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterpreterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final InputStream in = System.in;
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setIn(in);
        System.setOut(out);
    }

    // runs the interpreter with the given arguments and input lines, returning what it printed
    private static String run(String[] args, String... input) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The lines are joined with newlines and one more newline ends the last, so ("3", "")
        // becomes "3\n\n". After that the program sees the end of input.
        System.setIn(new ByteArrayInputStream((String.join("\n", input) + "\n").getBytes()));
        System.setOut(new PrintStream(buf, true));
        Interpreter.main(args);
        return buf.toString();
    }

    private static String resource(String name) {
        return new File(InterpreterTest.class.getResource("/" + name).getPath()).getPath();
    }

    @Test(timeout = 20000)
    public void runsBytecodeReadingStandardInputUntilItEnds() {
        // the window's factorial sample: reads and writes until the input ends
        assertEquals("6\n120\n", run(new String[] { resource("fact.x.cod") }, "3", "", "five", "5"));
    }

    @Test(timeout = 20000)
    public void dumpTracesEachInstructionAndTheStackUntilDumpOff() throws IOException {
        File cod = folder.newFile("dump.x.cod");
        // While DUMP ON is in effect, each instruction is printed and then the stack. LIT 2, 4 and
        // 5 give 2, then 2,4, then 2,4,5. STORE 0 leaves 5,4. LIT 3, after DUMP OFF, is not
        // traced.
        Files.writeString(cod.toPath(), "DUMP ON\nLIT 2\nLIT 4\nLIT 5\nSTORE 0 a\nDUMP OFF\nLIT 3\nHALT\n");
        // STORE shows the value now in its slot, not the new top
        assertEquals("LIT 2\n2\nLIT 4\n2,4\nLIT 5\n2,4,5\nSTORE 0     a = 5\n5,4\n",
                run(new String[] { cod.getPath() }));
    }

    @Test(timeout = 60000)
    public void printsTheUsageOrTheMissingFileAndExitsWithOne() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // The runs end with exit status 1, so each needs a process of its own. The classpath
        // target/classes is relative, so the test must run from the project root.
        String[][] calls = { { java, "-cp", "target/classes", "interpreter.Interpreter" },
                { java, "-cp", "target/classes", "interpreter.Interpreter", "-d" },
                { java, "-cp", "target/classes", "interpreter.Interpreter", "missing.x.cod" } };
        String[] starts = { "***Incorrect usage***", "***Incorrect usage***", "**** java.io.FileNotFoundException" };
        for (int i = 0; i < calls.length; i++) {
            // Merging standard error into the output lets the "Exception in thread" check see an
            // uncaught exception's trace. Reading all bytes before waitFor drains the pipe, so the
            // child cannot block on a full buffer.
            Process p = new ProcessBuilder(calls[i]).redirectErrorStream(true).start();
            String printed = new String(p.getInputStream().readAllBytes());
            assertEquals(1, p.waitFor());
            assertTrue(printed, printed.startsWith(starts[i]));
            assertFalse(printed, printed.contains("Exception in thread"));
        }
    }

    @Test(timeout = 20000)
    public void debuggerAnswersItsCommandsOnADebugBytecodeFile() {
        String printed = run(new String[] { "-d", resource("prog.x") },
                "setbrk 5", "setbrk 9", "setbrk 11", "setbrk 2", "lstbrk", "cont",
                // stopped before line 5 in f
                "showvar", "showvar y", "var y 9", "showvar q", "bogus", "cont",
                // in the inner block of main, whose x hides the outer one
                "showvar x", "clrbrk 9", "cont",
                // after the inner block ends
                "showvar x", "clrall", "cont");
        // Each answer must appear after the end of the previous one, so their order matters and
        // any output between them is ignored. The lstbrk list 5 9 11 shows that setbrk 2 is the
        // request rejected.
        String[] answers = { "Breakpoint set: 5", "INVALID BREAKPOINT", "Breakpoints: 5 9 11",
                "*5.     return y <-----", ">>n: 4\ny: 5\n", ">>y: 5\n",
                "Changed value of variable y from 5 to 9", "INVALID LOCAL VARIABLE: q",
                "INVALID COMMAND", "*9.     x = 7 <-----", ">>x: 0\n", "Breakpoint cleared: 9",
                "*11.   x = write(x) <-----", ">>x: 9\n", "Breakpoints cleared: 5 11", ">>\n9\n" };
        int from = 0;
        for (String answer : answers) {
            int at = printed.indexOf(answer, from);
            assertTrue(answer + "\n" + printed, at >= 0);
            from = at + answer.length();
        }
    }

    @Test(timeout = 20000)
    public void debuggerRejectsAWrongArgumentAndHaltsAtOnce() throws IOException {
        File source = folder.newFile("h.x");
        Files.writeString(source.toPath(), "a\nb\n");
        Files.writeString(new File(source.getPath() + ".cod").toPath(), "LINE 1\nLIT 5\nLINE 2\nWRITE\nHALT\n");
        String printed = run(new String[] { "-d", source.getPath() }, "setbrk", "setbrk two", "setbrk 2", "cont", "halt");
        // Splitting with limit -1 keeps trailing empty strings, so the piece count minus one
        // counts every occurrence. "setbrk" with no number and "setbrk two" should each give one.
        assertEquals(2, printed.split("INVALID COMMAND", -1).length - 1);
        // halted before line 2's WRITE runs
        assertTrue(printed, printed.endsWith("*2. b <-----\n\n>>*****Execution Halted*****\n"));
    }
}
