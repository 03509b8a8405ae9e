/*
 * Checks that SymbolTable shadows by recency: get returns the newest put of a name, and remove(n)
 * is expected to drop the n newest entries, uncovering hidden bindings.
 */
package table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SymbolTableTest {
    @Test
    public void innerDeclarationHidesOuterOneUntilItsBlockIsPopped() {
        SymbolTable t = new SymbolTable();
        t.put("x", 0);
        t.put("y", 1);
        // an inner block declares x again and z
        t.put("x", 2);
        t.put("z", 3);
        assertEquals(2, t.get("x"));
        assertEquals("{x=2, y=1, z=3}", t.toDisplayString());
        // Dropping the two newest entries (x=2, z=3) should bring back the outer x=0.
        t.remove(2);
        assertEquals(0, t.get("x"));
        assertNull(t.get("z"));
        assertEquals("[x, y]", t.keys().toString());
        t.remove(2);
        assertEquals("{}", t.toDisplayString());
    }
}
