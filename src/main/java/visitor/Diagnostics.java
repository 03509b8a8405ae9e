package visitor;

import ast.BinaryOpNode;
import ast.ComparisonNode;
import ast.IdentifierNode;
import ast.IntLiteralNode;
import ast.Node;
import ast.VariableNode;

/**
 * Prints the tree to standard output, one line a node with its children indented under it: the
 * node's id, what it is in the language, and what later passes set on it (its name, a variable's
 * slot, and "-> id" of the node that getParent links to).
 */
public final class Diagnostics extends TreeVisitor {
	private String indent = "";

	/**
	 * Prints one node's line, then its children one level deeper.
	 */
	private Object print(Node node, String what) {
		String line = indent + node.getId() + " " + what;
		if (node.getName().length() > 0)
			line += " name " + node.getName();
		if (node instanceof VariableNode && ((VariableNode) node).getSlot() != -1)
			line += " slot " + ((VariableNode) node).getSlot();
		if (node.getParent() != null)
			line += " -> " + node.getParent().getId();
		System.out.println(line);
		String outer = indent;
		indent += "  ";
		visitChildren(node);
		indent = outer;
		return null;
	}

	public Object visitProgram(Node node) {
		return print(node, "program");
	}

	public Object visitBlock(Node node) {
		return print(node, "block");
	}

	public Object visitFunctionDecl(Node node) {
		return print(node, "function");
	}

	public Object visitCall(Node node) {
		return print(node, "call");
	}

	public Object visitVariableDecl(Node node) {
		return print(node, "variable");
	}

	public Object visitIntType(Node node) {
		return print(node, "int");
	}

	public Object visitBooleanType(Node node) {
		return print(node, "boolean");
	}

	public Object visitFormals(Node node) {
		return print(node, "formals");
	}

	public Object visitIf(Node node) {
		return print(node, "if");
	}

	public Object visitWhile(Node node) {
		return print(node, "while");
	}

	public Object visitReturn(Node node) {
		return print(node, "return");
	}

	public Object visitAssign(Node node) {
		return print(node, "assign");
	}

	public Object visitIntLiteral(Node node) {
		return print(node, ((IntLiteralNode) node).getToken().toString());
	}

	public Object visitName(Node node) {
		return print(node, ((VariableNode) node).getToken().toString());
	}

	public Object visitComparison(Node node) {
		return print(node, ((ComparisonNode) node).getToken().toString());
	}

	public Object visitAdditive(Node node) {
		return print(node, ((BinaryOpNode) node).getToken().toString());
	}

	public Object visitMultiplicative(Node node) {
		return print(node, ((IdentifierNode) node).getToken().toString());
	}
}
