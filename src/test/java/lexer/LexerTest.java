/*
 * Checks the lexer on small files written to a temporary folder: each token's text, code and
 * positions, and where the token stream ends. After the input is used up, or stops at an illegal
 * character, nextToken returns null on each further call.
 */
package lexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LexerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Lexer lexer(String text) throws IOException {
        File f = folder.newFile();
        Files.writeString(f.toPath(), text);
        return new Lexer(f.getPath());
    }

    // what printToken prints of the token's positions
    private static String positions(Token t) {
        // Captures what printToken writes and keeps only the part from "left:" on. The finally
        // restores System.out even when printing throws.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(buf, true));
        try {
            t.printToken();
        } finally {
            System.setOut(out);
        }
        String s = buf.toString().trim();
        return s.substring(s.indexOf("left:"));
    }

    @Test
    public void readsKeywordsNamesNumeralsSymbolsAndSkipsComments() throws IOException {
        // Positions are zero-based character offsets counted across lines, with the right end
        // inclusive. "while" spans 0 to 4 and the newline after the comment is offset 32, so the
        // "==" on the next line spans 33 to 34. The "==" inside the comment gives no token.
        Lexer lexer = lexer("while abc 12<=x // a comment == \n==  != <y\n");
        String[] texts = { "while", "abc", "12", "<=", "x", "==", "!=", "<", "y" };
        int[] codes = { 6, 9, 10, 20, 9, 17, 18, 19, 9 };
        String[] where = { "left: 0 right: 4", "left: 6 right: 8", "left: 10 right: 11",
                "left: 12 right: 13", null, "left: 33 right: 34", null, "left: 40 right: 40",
                "left: 41 right: 41" };
        for (int i = 0; i < texts.length; i++) {
            Token t = lexer.nextToken();
            assertEquals(texts[i], t.toString());
            assertEquals(texts[i], codes[i], t.getCode());
            if (where[i] != null)
                assertEquals(texts[i], where[i], positions(t));
        }
        assertNull(lexer.nextToken());
        assertNull(lexer.nextToken());
    }

    @Test
    public void endsAtAnIllegalCharacterAndAtACommentOnTheLastLine() throws IOException {
        // The "b" after the illegal "#" is never returned.
        Lexer illegal = lexer("a # b");
        assertEquals("a", illegal.nextToken().toString());
        assertNull(illegal.nextToken());
        assertNull(illegal.nextToken());

        // A comment with no newline before the end of the file still ends the stream without a
        // token.
        Lexer comment = lexer("a // last line");
        assertEquals("a", comment.nextToken().toString());
        assertNull(comment.nextToken());

        Lexer name = lexer("abc");
        Token t = name.nextToken();
        assertEquals("left: 0 right: 2", positions(t));
        assertNull(name.nextToken());
    }
}
