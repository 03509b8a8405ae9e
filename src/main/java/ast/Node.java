/*
 * Base tree node holding an ordered child list, a parent link, an id and a name that visitors read
 * and write. Subclasses supply accept to choose a visitor method. addChild does not set the
 * child's parent, so setParent must be called separately for the getParent lookups the generator
 * relies on.
 */
package ast;

import java.util.Enumeration;
import java.util.Vector;
import visitor.TreeVisitor;

public abstract class Node {
    private Vector children;
    private Node parent;
    private int id;
    private String name = "";
    private static int nextId = 0;

    public Node() {
        this.children = new Vector();
        // Ids come from one static counter shared by all nodes, so the first node created gets 1.
        this.id = ++nextId;
    }

    public final void setParent(Node parent) {
        this.parent = parent;
    }

    public abstract Object accept(TreeVisitor visitor);

    public final Node addChild(Node child) {
        children.addElement(child);
        return this;
    }

    // children are numbered from 1
    public final Node getChild(int i) {
        // An index of 0 or past the end yields null.
        if (i > 0 && i <= children.size())
            return (Node) children.elementAt(i - 1);
        else
            return null;
    }

    public final Node getParent() {
        return parent;
    }

    public final int childCount() {
        return children.size();
    }

    public final Enumeration children() {
        return children.elements();
    }

    public final int getId() {
        return id;
    }

    public final void setName(String s) {
        name = s;
    }

    public final String getName() {
        return name;
    }
}
