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
	 * Visit a sequence.
	 * 
	 * @param node
	 *            the node.
	 */
	public abstract Object visitSequence(Node node);

	/**
	 * Visit an choice.
	 * 
	 * @param node
	 *            the choice.
	 */
	public abstract Object visitChoice(Node node);

	/**
	 * Visit a repeat.
	 * 
	 * @param node
	 *            the repeat.
	 */
	public abstract Object visitRepeat(Node node);

	/**
	 * Visit a optional.
	 * 
	 * @param node
	 *            the optional.
	 */
	public abstract Object visitOptional(Node node);

	/**
	 * Visit an alternation.
	 * 
	 * @param node
	 *            the alternation.
	 */
	public abstract Object visitAlternation(Node node);

	/**
	 * Visit a literal.
	 * 
	 * @param node
	 *            the literal.
	 */
	public abstract Object visitLiteral(Node node);

	/**
	 * Visit a group.
	 * 
	 * @param node
	 *            the group.
	 */
	public abstract Object visitGroup(Node node);

	/**
	 * Visit a range.
	 * 
	 * @param node
	 *            the range.
	 */
	public abstract Object visitRange(Node node);

	/**
	 * Visit a concat.
	 * 
	 * @param node
	 *            the concat.
	 */
	public abstract Object visitConcat(Node node);

	/**
	 * Visit a token.
	 * 
	 * @param node
	 *            the token.
	 */
	public abstract Object visitToken(Node node);

	/**
	 * Visit a bracket.
	 * 
	 * @param node
	 *            the bracket.
	 */
	public abstract Object visitBracket(Node node);

	/**
	 * Visit a negation.
	 * 
	 * @param node
	 *            the negation.
	 */
	public abstract Object visitNegation(Node node);

	/**
	 * Visit a terminal.
	 * 
	 * @param node
	 *            the terminal.
	 */
	public abstract Object visitTerminal(Node node);

	/**
	 * Visit a plus.
	 * 
	 * @param node
	 *            the plus.
	 */
	public abstract Object visitPlus(Node node);

	/**
	 * Visit a star.
	 * 
	 * @param node
	 *            the star.
	 */
	public abstract Object visitStar(Node node);

	/**
	 * Visit a epsilon.
	 * 
	 * @param node
	 *            the epsilon.
	 */
	public abstract Object visitEpsilon(Node node);

	/**
	 * Visit a any.
	 * 
	 * @param node
	 *            the any.
	 */
	public abstract Object visitAny(Node node);
}
