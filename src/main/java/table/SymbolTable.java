package table;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Stack;

/**
 * Maps names to values in nested scopes. put hides an earlier value of the same name, and
 * remove(n) takes back the n puts made last, so a hidden value is visible again.
 */
public final class SymbolTable {
    private LinkedHashMap symbols = new LinkedHashMap(); // visible name -> value
    private Stack puts = new Stack(); // each put: the name and the value it hid, or null

    public final void clear() {
        symbols.clear();
        puts.clear();
    }

    public final void put(Object key, Object value) {
        puts.push(new Object[] { key, symbols.put(key, value) });
    }

    /**
     * Null for a name that is not visible.
     */
    public final Object get(Object key) {
        return symbols.get(key);
    }

    // removes the count names put last, bringing back what they hid
    public final void remove(int count) {
        for (int i = 0; i < count && !puts.empty(); i++) {
            Object[] put = (Object[]) puts.pop();
            if (put[1] == null)
                symbols.remove(put[0]);
            else
                symbols.put(put[0], put[1]);
        }
    }

    // the names now visible
    public final Set keys() {
        return symbols.keySet();
    }

    // the visible names with their values on one line, e.g. "{n=0, x=2}"
    public final String toDisplayString() {
        return symbols.toString();
    }
}
