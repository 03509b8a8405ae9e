/*
 * Compiles small programs through StackViewer.compileSource and checks the bytecode file, the
 * printed messages, and which programs the checker accepts or rejects. compile captures standard
 * output into the printed field for the test that called it. It returns null when the compile
 * stops, after checking that no ".cod" file was left beside the source.
 */
package ralbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String printed;

    // compiles the program; null when the compile stops, which must leave no bytecode file
    private List<String> compile(String program) throws IOException {
        File source = folder.newFile();
        Files.writeString(source.toPath(), program);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buf, true));
        File cod;
        try {
            // The finally restores System.out even when compileSource throws, so later output is
            // not lost in buf.
            cod = StackViewer.compileSource(source.getPath());
        } finally {
            System.setOut(out);
        }
        printed = buf.toString();
        File expected = new File(source.getPath() + ".cod");
        if (cod == null) {
            assertFalse(program, expected.exists());
            return null;
        }
        assertEquals(expected, cod);
        return Files.readAllLines(cod.toPath());
    }

    @Test
    public void compilesAProgramToBytecode() throws IOException {
        List<String> code = compile("program { int x\n"
                + "  int inc(int n) { return n + 1 }\n"
                + "  while (x < 3) { boolean b x = inc(x) }\n"
                + "  if (x == 3) then { x = write(x) } else { }\n"
                + "}\n");
        // The listing starts with the built-ins Read and Write and ends with HALT. Labels are
        // numbered in the order they are made, so continue<<4>>, the exit of the while, comes
        // before while<<5>>, its head. Each block ends with a POP of its declaration count: POP 1
        // for b in the while body and for x in the program, POP 0 for the empty branches. POP 0,
        // LIT 0 and RETURN follow inc's body, so a call that runs off the end of the body returns
        // 0.
        String[] expected = { "GOTO start<<1>>", "LABEL Read", "READ", "RETURN", "LABEL Write",
                "LOAD 0 x", "WRITE", "RETURN", "LABEL start<<1>>", "LIT 0 x", "GOTO continue<<3>>",
                "LABEL inc<<2>>", "LOAD 0 n", "LIT 1", "BOP +", "RETURN inc<<2>>", "POP 0",
                "LIT 0    GRATIS-RETURN-VALUE", "RETURN inc<<2>>", "LABEL continue<<3>>",
                "LABEL while<<5>>", "LOAD 0 x", "LIT 3", "BOP <", "FALSEBRANCH continue<<4>>",
                "LIT 0 b", "LOAD 0 x", "ARGS 1", "CALL inc<<2>>", "STORE 0 x", "POP 1",
                "GOTO while<<5>>", "LABEL continue<<4>>", "LOAD 0 x", "LIT 3", "BOP ==",
                "FALSEBRANCH else<<6>>", "LOAD 0 x", "ARGS 1", "CALL Write", "STORE 0 x", "POP 0",
                "GOTO continue<<7>>", "LABEL else<<6>>", "POP 0", "LABEL continue<<7>>", "POP 1",
                "HALT" };
        assertEquals(List.of(expected), code);
        // the bytecode lines are printed too
        assertTrue(printed.contains("CALL inc<<2>>\nSTORE 0 x\n"));
    }

    @Test
    public void wrongProgramsStopTheCompileWithTheirMessage() throws IOException {
        // There is one case each for the parser, the lexer and the checker. Each case must stop
        // the compile and leave no bytecode file.
        String[][] cases = {
                { "program int a }", "Expected: {" },
                { "program { int a a = 1 # 2 }", "illegal character: #" },
                { "program { int a a = b }", "undeclared identifier: b" } };
        for (String[] c : cases) {
            assertNull(c[0], compile(c[0]));
            assertTrue(c[0], printed.contains(c[1]));
        }
    }

    @Test
    public void checkerAcceptsScopesRecursionAndBuiltIns() throws IOException {
        // f is declared before its body is checked, so it may call itself. When the inner block
        // ends, its boolean a is removed and the outer int a is visible again, so a = 1
        // type-checks.
        String[] valid = {
                // recursion, formals in the body, read and write
                "program { int a int f(int n) { if (n < 1) then { return 0 } else { return f(n - 1) } }"
                        + " a = write(f(read())) }",
                // an inner declaration hides an outer one of another type
                "program { int a { boolean a a = 1 <= 2 } a = 1 }",
                // == and != on booleans, | and & on booleans, * and / on ints
                "program { boolean b b = (1 < 2) == (2 != 3) | b & (4 / 2 * 1 == 2) }" };
        for (String program : valid)
            assertNotNull(program, compile(program));
    }

    @Test
    public void checkerRejectsScopeAndTypeErrors() throws IOException {
        // A name is visible only after its declaration, so f cannot call g. In "a = a == (a < a)"
        // the == takes the type of its left operand, int, so the boolean on the right fails. In "a
        // = 1 != 1" the comparison is boolean, so the mismatch is reported under the target name
        // a.
        String[][] cases = {
                { "program { int a { int b } a = b }", "undeclared identifier: b" },
                { "program { int f() { return g() } int g() { return 1 } }", "undeclared identifier: g" },
                { "program { int a a = a(1) }", "variable called as a function: a" },
                { "program { int a a = read }", "function used as a variable: read" },
                { "program { int a read = 1 }", "function used as a variable: read" },
                { "program { int a a = write() }", "wrong number of arguments: write" },
                { "program { int a a = write(1 < 2) }", "type mismatch: write" },
                { "program { return 1 }", "return outside a function: return" },
                { "program { boolean f() { return 1 } }", "type mismatch: return" },
                { "program { int a if (a) then { } else { } }", "type mismatch: if" },
                { "program { int a while (a + 1) { } }", "type mismatch: while" },
                { "program { boolean b b = b < b }", "type mismatch: <" },
                { "program { int a a = a | a }", "type mismatch: |" },
                { "program { int a a = a == (a < a) }", "type mismatch: ==" },
                { "program { int a a = 1 != 1 }", "type mismatch: a" } };
        for (String[] c : cases) {
            assertNull(c[0], compile(c[0]));
            // Each message is the checker's line "******** what: name". Matching the newline after
            // it keeps a longer name from passing for the expected one.
            assertTrue(c[0] + "\n" + printed, printed.contains("******** " + c[1] + "\n"));
        }
    }
}
