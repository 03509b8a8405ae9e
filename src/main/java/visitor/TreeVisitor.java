package visitor;

import ast.Node;

import java.util.Enumeration;

/**
 * Base for visitors over Node trees. Each visit method returns an Object whose meaning the
 * subclass chooses.
 */
public abstract class TreeVisitor {
	/**
	 * Visit all of the node's children.
	 * 
	 * @param node
	 *            the node.
	 */
	public final void visitChildren(Node node) {
		// Children are visited in enumeration order with this same visitor, and their return
		// values are dropped. A child that is not a Node throws ClassCastException.
		Enumeration children = node.children();

		while (children.hasMoreElements())
			((Node) children.nextElement()).accept(this);
	}

	/**
	 * Visit the program.
	 * 
	 * @param node
	 *            the program root.
	 */
	public abstract Object visitProgram(Node node);

	/**
	 * Visit a block.
	 * 
	 * @param node
	 *            the block.
	 */
	public abstract Object visitBlock(Node node);

	/**
	 * Visit a function declaration.
	 * 
	 * @param node
	 *            the declaration.
	 */
	public abstract Object visitFunctionDecl(Node node);

	/**
	 * Visit a call.
	 * 
	 * @param node
	 *            the call.
	 */
	public abstract Object visitCall(Node node);

	/**
	 * Visit a variable declaration.
	 * 
	 * @param node
	 *            the declaration.
	 */
	public abstract Object visitVariableDecl(Node node);

	/**
	 * Visit the type int.
	 * 
	 * @param node
	 *            the type.
	 */
	public abstract Object visitIntType(Node node);

	/**
	 * Visit the type boolean.
	 * 
	 * @param node
	 *            the type.
	 */
	public abstract Object visitBooleanType(Node node);

	/**
	 * Visit a list of formals.
	 * 
	 * @param node
	 *            the list.
	 */
	public abstract Object visitFormals(Node node);

	/**
	 * Visit an if statement.
	 * 
	 * @param node
	 *            the statement.
	 */
	public abstract Object visitIf(Node node);

	/**
	 * Visit a while loop.
	 * 
	 * @param node
	 *            the loop.
	 */
	public abstract Object visitWhile(Node node);

	/**
	 * Visit a return.
	 * 
	 * @param node
	 *            the return.
	 */
	public abstract Object visitReturn(Node node);

	/**
	 * Visit an assignment.
	 * 
	 * @param node
	 *            the assignment.
	 */
	public abstract Object visitAssign(Node node);

	/**
	 * Visit an integer literal.
	 * 
	 * @param node
	 *            the literal.
	 */
	public abstract Object visitIntLiteral(Node node);

	/**
	 * Visit a name.
	 * 
	 * @param node
	 *            the name.
	 */
	public abstract Object visitName(Node node);

	/**
	 * Visit a comparison.
	 * 
	 * @param node
	 *            the comparison.
	 */
	public abstract Object visitComparison(Node node);

	/**
	 * Visit an additive operator.
	 * 
	 * @param node
	 *            the operator.
	 */
	public abstract Object visitAdditive(Node node);

	/**
	 * Visit a multiplicative operator.
	 * 
	 * @param node
	 *            the operator.
	 */
	public abstract Object visitMultiplicative(Node node);
}
