package checker;

import ast.AssignNode;
import ast.BinaryOpNode;
import ast.BlockNode;
import ast.ComparisonNode;
import ast.EmptyNode;
import ast.ForEachNode;
import ast.FunctionNode;
import ast.IdentifierNode;
import ast.Node;
import ast.NopNode;
import ast.VariableNode;
import lexer.Lexer;
import parser.Parser;
import table.SymbolTable;
import visitor.TreeVisitor;

/**
 * Decorates the tree for code generation and checks its types. Each identifier use is linked to
 * its declaration and each return to its function through Node.setParent. Types are int
 * (NopNode) and boolean (AssignNode); the visit of an expression returns its type. An error is
 * printed on one line and thrown.
 */
public final class TypeChecker extends TreeVisitor {
    private static final String INT = "int", BOOLEAN = "boolean";

    /**
     * The built-in functions int read() and int write(int x), declared in a scope around the
     * program.
     */
    public static Node read, write;
    /**
     * What check() decorated: the declarations it entered in a scope, the identifier uses it
     * linked, the returns it linked and the calls it checked against their function.
     */
    public static Pass pass1, pass2, pass3, pass4;

    private Node root;
    private SymbolTable scope = new SymbolTable();
    // declarations entered in the innermost open scope
    private int declared = 0;
    // the function declaration being checked, null outside any function
    private Node function;

    public TypeChecker(Node root, Parser parser) {
        this.root = root;
        read = builtin("read", new EmptyNode());
        write = builtin("write", new EmptyNode().addChild(new FunctionNode().addChild(new NopNode())
                .addChild(new VariableNode(Lexer.makeToken("x", -1, -1)))));
    }

    // a function declaration as the parser builds one: type, name, formals and body
    private static Node builtin(String name, Node formals) {
        return new ForEachNode().addChild(new NopNode())
                .addChild(new VariableNode(Lexer.makeToken(name, -1, -1))).addChild(formals)
                .addChild(new BlockNode());
    }

    public void check() {
        pass1 = new Pass();
        pass2 = new Pass();
        pass3 = new Pass();
        pass4 = new Pass();
        root.accept(this);
    }

    // prints the error and gives the exception that stops the compile
    private static RuntimeException error(String what, String name) {
        System.out.println("******** " + what + ": " + name);
        return new IllegalStateException(what + ": " + name);
    }

    private static String typeOf(Node declaration) {
        return (declaration.getChild(1) instanceof AssignNode) ? BOOLEAN : INT;
    }

    private static String nameOf(Node identifier) {
        return ((VariableNode) identifier).getToken().toString();
    }

    private void declare(Node declaration) {
        scope.put(((VariableNode) declaration.getChild(2)).getToken(), declaration);
        declared++;
        pass1.add(declaration);
    }

    // links an identifier use to its declaration
    private Node lookup(Node use) {
        Node declaration = (Node) scope.get(((VariableNode) use).getToken());
        if (declaration == null)
            throw error("undeclared identifier", nameOf(use));
        use.setParent(declaration);
        pass2.add(use);
        return declaration;
    }

    // a variable or formal, in an expression or as an assignment target
    private Node variable(Node use) {
        Node declaration = lookup(use);
        if (declaration instanceof ForEachNode)
            throw error("function used as a variable", nameOf(use));
        return declaration;
    }

    private void expect(Node expression, Object type, String where) {
        if (!type.equals(expression.accept(this)))
            throw error("type mismatch", where);
    }

    // checks a body with the given declarations open, then closes them
    private void inScope(Node formals, Node body) {
        int outer = declared;
        declared = 0;
        if (formals != null)
            visitChildren(formals);
        visitChildren(body);
        scope.remove(declared);
        declared = outer;
    }

    // operands of | and & are boolean, those of == and != of one type, all others int
    private Object operator(Node n, String op, boolean comparison) {
        Object type = (op.equals("|") || op.equals("&")) ? BOOLEAN : INT;
        if (op.equals("==") || op.equals("!="))
            type = n.getChild(1).accept(this);
        else
            expect(n.getChild(1), type, op);
        expect(n.getChild(2), type, op);
        return comparison ? BOOLEAN : type;
    }

    // program: the built-ins, then the block
    @Override
    public Object visitProgram(Node n) {
        declare(read);
        declare(write);
        n.getChild(1).accept(this);
        return null;
    }

    // block
    @Override
    public Object visitBlock(Node n) {
        inScope(null, n);
        return null;
    }

    // function declaration: its name is visible in its own body
    @Override
    public Object visitFunctionDecl(Node n) {
        declare(n);
        Node outer = function;
        function = n;
        inScope(n.getChild(3), n.getChild(4));
        function = outer;
        return null;
    }

    // call
    @Override
    public Object visitCall(Node n) {
        Node callee = lookup(n.getChild(1));
        if (!(callee instanceof ForEachNode))
            throw error("variable called as a function", nameOf(n.getChild(1)));
        Node formals = callee.getChild(3);
        if (n.childCount() - 1 != formals.childCount())
            throw error("wrong number of arguments", nameOf(n.getChild(1)));
        for (int i = 1; i <= formals.childCount(); i++)
            expect(n.getChild(i + 1), typeOf(formals.getChild(i)), nameOf(n.getChild(1)));
        pass4.add(n);
        return typeOf(callee);
    }

    // variable declaration
    @Override
    public Object visitVariableDecl(Node n) {
        declare(n);
        return null;
    }

    // the types and the formals list are read through their declarations
    @Override
    public Object visitIntType(Node n) {
        return null;
    }

    @Override
    public Object visitBooleanType(Node n) {
        return null;
    }

    @Override
    public Object visitFormals(Node n) {
        return null;
    }

    // if
    @Override
    public Object visitIf(Node n) {
        expect(n.getChild(1), BOOLEAN, "if");
        n.getChild(2).accept(this);
        n.getChild(3).accept(this);
        return null;
    }

    // while
    @Override
    public Object visitWhile(Node n) {
        expect(n.getChild(1), BOOLEAN, "while");
        n.getChild(2).accept(this);
        return null;
    }

    // return
    @Override
    public Object visitReturn(Node n) {
        if (function == null)
            throw error("return outside a function", "return");
        n.setParent(function);
        pass3.add(n);
        expect(n.getChild(1), typeOf(function), "return");
        return null;
    }

    // assignment
    @Override
    public Object visitAssign(Node n) {
        Node target = variable(n.getChild(1));
        expect(n.getChild(2), typeOf(target), nameOf(n.getChild(1)));
        return null;
    }

    // integer literal
    @Override
    public Object visitIntLiteral(Node n) {
        return INT;
    }

    // identifier in an expression
    @Override
    public Object visitName(Node n) {
        return typeOf(variable(n));
    }

    @Override
    public Object visitComparison(Node n) {
        return operator(n, ((ComparisonNode) n).getToken().toString(), true);
    }

    @Override
    public Object visitAdditive(Node n) {
        return operator(n, ((BinaryOpNode) n).getToken().toString(), false);
    }

    @Override
    public Object visitMultiplicative(Node n) {
        return operator(n, ((IdentifierNode) n).getToken().toString(), false);
    }
}
