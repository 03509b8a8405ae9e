package parser;

import ast.ArithmeticNode;
import ast.AssignNode;
import ast.BinaryOpNode;
import ast.BlockNode;
import ast.CallNode;
import ast.ComparisonNode;
import ast.EmptyNode;
import ast.ForEachNode;
import ast.FunctionNode;
import ast.IdentifierNode;
import ast.IntLiteralNode;
import ast.Node;
import ast.NopNode;
import ast.ProgramNode;
import ast.RelationNode;
import ast.ReturnNode;
import ast.VariableNode;
import ast.WhileNode;

import java.io.IOException;

import lexer.Lexer;
import lexer.Token;

/**
 * Recursive-descent parser over integer token codes. token holds one token of lookahead; each
 * parse method starts on its first token and leaves token on the first one it did not use.
 */
public final class Parser {

	private Token token;
	private Lexer lexer;

	public Parser(String inputFile) throws IOException {

		try {
			lexer = new Lexer(inputFile);
			// Primes the lookahead so the first isToken or expect has a token to test.
			nextToken();
		} catch (Exception e) {
			// The error is printed and then rethrown, so no Parser is built if the lexer cannot be
			// created.
			System.out.println("********exception*******" + e.toString());
			throw e;
		}
	}

	/*******************************************************************
	 * parse - the program
	 * 
	 ******************************************************************/
	public final Node parse() {
		Node node = null;
		try {
			// Root of the tree; its one child is the top-level block that must follow code 0.
			node = new ArithmeticNode();
			expect(0);
			node.addChild(parseBlock());
		} catch (ParseException e) {
			e.printExpected();
			// sneakyThrow never returns; the throw only satisfies the compiler while the checked
			// ParseException leaves parse unchanged.
			throw sneakyThrow(e);
		}
		return node;
	}

	/*******************************************************************
	 * parse a block: its declarations first, then its statements; each
	 * list ends at the first one that does not parse
	 * 
	 ******************************************************************/
	private Node parseBlock() throws ParseException {
		// Every block must open with code 11 and close with code 12.
		expect(11);
		Node block = new BlockNode();

		// Declarations repeat until parseDeclaration throws. Tokens it consumed before failing are
		// not given back, so statements resume at the token where it failed.
		try {
			while (true) {
				block.addChild(parseDeclaration());
			}
		} catch (ParseException e) {
			// Statements repeat the same way. A ParseException from any statement, including one
			// inside a nested block, ends the list, and only then must code 12 follow. An empty
			// block is code 11 directly followed by code 12.
			try {
				while (true) {
					Node node;

					// Code 3 takes a condition, code 4, a block, code 5 and a second block,
					// giving a ReturnNode with three children.
					if (isToken(3)) {
						nextToken();
						Node temp = new ReturnNode();
						temp.addChild(parseComparison());
						expect(4);
						temp.addChild(parseBlock());
						expect(5);
						temp.addChild(parseBlock());
						node = temp;
					} else if (isToken(6)) {
						nextToken();
						Node temp = new WhileNode();
						temp.addChild(parseComparison());
						temp.addChild(parseBlock());
						node = temp;
					} else if (isToken(8)) {
						nextToken();
						Node temp = new RelationNode();
						temp.addChild(parseComparison());
						node = temp;
					} else if (isToken(11)) {
						node = parseBlock();
					} else {
						// Any other statement must be an identifier, code 16 and a comparison.
						// Failing at the identifier is the normal way the list ends.
						Node target = parseName();
						Node temp = new ProgramNode().addChild(target);
						expect(16);
						temp.addChild(parseComparison());
						node = temp;
					}

					block.addChild(node);
				}
			} catch (ParseException end) {
				expect(12);
				return block;
			}
		}
	}

	/*******************************************************************
	 * parse one declaration: a type and a name, followed for a function
	 * by its formal declarations and its body
	 * 
	 ******************************************************************/
	private Node parseDeclaration() throws ParseException {
		Node type;

		// Code 1 gives a NopNode type. Anything other than codes 1 and 2 throws, and that is how
		// the declaration loop ends.
		if (isToken(1)) {
			type = new NopNode();
			nextToken();
		} else {
			expect(2);
			type = new AssignNode();
		}

		Node name = parseName();

		// Code 13 after the name makes a ForEachNode whose children are type, name, formals list
		// and body, in that order.
		if (isToken(13)) {
			Node node = new ForEachNode().addChild(type).addChild(name);
			Node list = new EmptyNode();
			expect(13);

			// Formals are full declarations separated by code 15 and closed by code 14. An empty list
			// is code 13 directly followed by code 14.
			if (!isToken(14)) {
				list.addChild(parseDeclaration());

				while (isToken(15)) {
					nextToken();
					list.addChild(parseDeclaration());
				}

			}

			expect(14);
			node.addChild(list);
			node.addChild(parseBlock());
			return node;
		}

		// Without code 13 the declaration is a FunctionNode holding only type and name.
		return new FunctionNode().addChild(type).addChild(name);
	}

	/*******************************************************************
	 * parse one comparison: an additive expression, optionally followed by
	 * a relational operator and a second additive expression
	 * 
	 ******************************************************************/
	private Node parseComparison() throws ParseException {
		Node node = parseAdditive();
		Node op = null;
		// At most one of codes 17 to 20 is taken, so comparisons do not chain. After a < b, a
		// second relational code is left for the caller.
		switch (token == null ? -1 : token.getCode()) {
		case 17:
		case 18:
		case 19:
		case 20:
			op = new ComparisonNode(token);
			nextToken();
		}

		if (op == null) {

			return node;
		}
		op.addChild(node);
		op.addChild(parseAdditive()); // get rhs
		return op;
	}

	/*******************************************************************
	 * parse a left-associative chain of terms joined by additive operators
	 * 
	 ******************************************************************/
	private Node parseAdditive() throws ParseException {
		Node node = parseTerm();
		while (true) {
			Node op = null;
			// Codes 21 to 23. Each round makes the tree built so far the left child, so a - b - c
			// becomes (a - b) - c.
			switch (token == null ? -1 : token.getCode()) {
			case 21:
			case 22:
			case 23:

				op = new BinaryOpNode(token);

				nextToken();
			}
			if (op == null) {

				return node;
			}
			op.addChild(node);
			op.addChild(parseTerm()); // get rhs
			node = op; // ...and go around for more
		}

	}

	/*******************************************************************
	 * parse a left-associative chain of factors joined by multiplicative
	 * operators
	 * 
	 ******************************************************************/
	private Node parseTerm() throws ParseException {
		Node node = parseFactor();
		while (true) {
			Node op = null;
			// Codes 24 to 26 bind tighter than the additive codes because parseAdditive builds its
			// operands here: a + b * c becomes a + (b * c).
			switch (token == null ? -1 : token.getCode()) {
			case 24:
			case 25:
			case 26:
				op = new IdentifierNode(token);

				nextToken();
			}
			if (op == null) {
				return node; // no term required
			}
			op.addChild(node);
			op.addChild(parseFactor()); // get rhs
			node = op; // ...and go around for more
		}
	}

	/*******************************************************************
	 * parse one factor: a parenthesized comparison, an integer literal, an
	 * identifier or a call
	 * 
	 ******************************************************************/
	private Node parseFactor() throws ParseException {
		// Code 13 here opens a parenthesized full comparison, which must close with code 14.
		if (isToken(13))

		{
			nextToken();
			Node node = parseComparison();
			expect(14);

			return node;
		} else if (isToken(10)) {

			Node node = new IntLiteralNode(token);
			nextToken();

			return node;
		} else {
			Node node = parseName();
			// An identifier followed by code 13 is a call. The CallNode's first child is the
			// callee, and its arguments are comparisons separated by code 15.
			if (isToken(13)) {
				nextToken();
				Node temp = new CallNode();
				node = temp.addChild(node);
				if (!isToken(14)) {
					node.addChild(parseComparison());

					while (isToken(15)) {
						nextToken();
						node.addChild(parseComparison());
					}

				}

				expect(14);
			}

			return node;
		}
	}

	/*******************************************************************
	 * parseName - parse an identifier
	 * 
	 ******************************************************************/
	private Node parseName() throws ParseException {
		Node node = null;

		// Only code 9 is accepted. Anything else throws with code 9 reported as expected.
		if (isToken(9)) {
			node = new VariableNode(token);
			nextToken();
			return node;
		}
		throw new ParseException(token, 9);
	}

	/*******************************************************************
	 * check whether the specified token is expected next in the input stream
	 * 
	 ******************************************************************/
	private boolean isToken(int code) {
		// A null token matches no code, so expect then always throws.
		return ((token != null) && (token.getCode() == code));
	}

	/**
	 * The token is consumed only on a match. On a mismatch nothing is consumed.
	 */
	private void expect(int code) throws ParseException {
		if (isToken(code)) {
			nextToken();
		} else {
			throw new ParseException(token, code);
		}
	}

	/*******************************************************************
	 * get next token
	 * 
	 ******************************************************************/
	private void nextToken() {
		// Each token is printed as it becomes the lookahead; a null token is not printed.
		token = lexer.nextToken();
		if (token != null) {
			token.printToken();
		}
	}

	// lets a checked exception leave a method that does not declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the cast is unchecked at run
		// time, so the original exception object is what gets thrown.
		throw (T) thrown;
	}
}
