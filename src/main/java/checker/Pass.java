package checker;

import ast.Node;
import java.util.Enumeration;
import java.util.Vector;
import visitor.Diagnostics;

/**
 * The nodes that one kind of the TypeChecker's work decorated, in the order it decorated them.
 */
public final class Pass {
    private Vector nodes = new Vector();

    final void add(Node n) {
        nodes.addElement(n);
    }

    /**
     * Has the visitor visit each of the nodes in order.
     */
    public final void run(Diagnostics d) {
        Enumeration e = nodes.elements();
        while (e.hasMoreElements())
            ((Node) e.nextElement()).accept(d);
    }
}
