/*
 * Walks a syntax tree as a visitor, appending instructions to the one InstructionList that
 * generate returns. Every instruction goes through emit, which adds the opcode's stack effect to
 * the top FrameStack, so its size tracks runtime stack entries and declarations take that size as
 * their slot. visitProgram and visitFunctionDecl each push a FrameStack, and visitBlock opens a
 * scope inside it. emit needs a FrameStack on the stack, so generation must start in visitProgram.
 */
package codegen;

import ast.BinaryOpNode;
import ast.ComparisonNode;
import ast.IdentifierNode;
import ast.IntLiteralNode;
import ast.Node;
import ast.VariableNode;
import checker.TypeChecker;
import java.util.Enumeration;
import java.util.Stack;
import visitor.TreeVisitor;

public final class CodeGenerator extends TreeVisitor {
    private Node root;
    private Stack frames;
    private InstructionList code;
    private int labelCount;

    public CodeGenerator(Node root) {
        this.root = root;
        code = new InstructionList();
        frames = new Stack();
        labelCount = 0;
    }

    public final InstructionList generate() {
        root.accept(this);
        return code;
    }

    private FrameStack topFrame() {
        if (frames.empty())
            System.out.println("frames empty");
        return (FrameStack) frames.peek();
    }

    private void pushFrame() {
        frames.push(new FrameStack());
    }

    private void popFrame() {
        frames.pop();
    }

    private void addToFrame(int n) {
        topFrame().add(n);
    }

    private String uniqueLabel(String s) {
        labelCount++;
        // One counter serves every label kind, so the third call overall, if made with "while",
        // yields while<<3>>.
        return s + "<<" + labelCount + ">>";
    }

    private void emit(Instruction i) {
        topFrame();
        int op = i.getOpcode();
        int effect = Opcodes.stackEffects[op];
        // An opcode with effect 99 must come as a ValueInstruction, whose value is subtracted,
        // e.g. ARGS 2 lowers the size by 2.
        code.add(i);
        // 99: the number of popped entries is carried by the instruction itself
        if (effect == 99)
            addToFrame(-((ValueInstruction) i).value);
        else
            addToFrame(effect);
    }

    @Override
    public final Object visitProgram(Node n) {
        // GOTO Start jumps past the Read and Write routines emitted next. Their effects net to 0
        // (READ +1, RETURN -1; LOAD +1, RETURN -1), so the size is 0 again before the body.
        String Start = uniqueLabel("start");
        pushFrame();
        emit(new NamedInstruction(3, Start));
        // The built-in declarations come from TypeChecker's static fields, which must be set
        // before generation.
        Node read = TypeChecker.read;
        Node write = TypeChecker.write;
        read.setName("Read");
        emit(new NamedInstruction(14, read.getName()));
        emit(new Instruction(12));
        emit(new Instruction(9));
        write.setName("Write");
        emit(new NamedInstruction(14, write.getName()));
        // Write's parameter is found at a fixed path: child 3, its child 1, then that node's child
        // 2, which must be a VariableNode.
        VariableNode v = (VariableNode) write.getChild(3).getChild(1).getChild(2);
        String text = v.getToken().toString();
        emit(new ArgInstruction(5, 0, text));
        emit(new Instruction(13));
        emit(new Instruction(9));
        emit(new NamedInstruction(14, Start));
        n.getChild(1).accept(this);
        emit(new Instruction(0));
        popFrame();
        return null;
    }

    @Override
    public final Object visitBlock(Node n) {
        topFrame().pushFrame();
        visitChildren(n);
        // POP with the scope's count, e.g. POP 2 after two declarations. Its stack effect of 99
        // brings the scope count to 0 before popFrame.
        emit(new ValueInstruction(1, topFrame().topSize()));
        topFrame().popFrame();
        return null;
    }

    @Override
    public final Object visitFunctionDecl(Node n) {
        Node formals = n.getChild(3);
        Node body = n.getChild(4);
        String FunctionName = ((VariableNode) n.getChild(2)).getToken().toString();
        // The counter suffix keeps same-named functions distinct, e.g. f<<4>>. setName stores the
        // label for visitCall and visitReturn to read.
        FunctionName = uniqueLabel(FunctionName);
        n.setName(FunctionName);
        String Exit = uniqueLabel("continue");
        // Emitted in the caller's frame, before pushFrame, so execution skips over the function
        // body.
        emit(new NamedInstruction(3, Exit));
        pushFrame();
        emit(new NamedInstruction(14, FunctionName));
        Enumeration children = formals.children();
        while (children.hasMoreElements()) {
            Node param = (Node) children.nextElement();
            VariableNode vn = (VariableNode) param.getChild(2);
            // Each formal's slot is the size before counting it, so parameters a and b get slots 0
            // and 1. No code is emitted for them.
            vn.setSlot(topFrame().getSize());
            param.setName(vn.getToken().toString());
            addToFrame(1);
        }
        body.accept(this);
        // LIT then RETURN gives the function a value to return if its body reaches the end.
        emit(new ArgInstruction(6, 0, "   GRATIS-RETURN-VALUE"));
        emit(new NamedInstruction(9, FunctionName));
        popFrame();
        emit(new NamedInstruction(14, Exit));
        return null;
    }

    @Override
    public final Object visitCall(Node n) {
        // The callee is taken as the parent of child 1, so that parent must be the declaration
        // named by visitFunctionDecl, or CALL carries an empty label.
        Node function = n.getChild(1).getParent();
        String FunName = function.getName();
        int argsCount = n.childCount() - 1;
        for (int index = 1; index <= argsCount; index++) {
            n.getChild(index + 1).accept(this);
        }
        // With two pushed arguments, ARGS 2 subtracts 2 and CALL adds 1, so a call leaves one
        // entry in the count.
        emit(new ValueInstruction(7, argsCount));
        emit(new NamedInstruction(8, FunName));
        return null;
    }

    @Override
    public final Object visitVariableDecl(Node n) {
        VariableNode vn = (VariableNode) n.getChild(2);
        String name = vn.getToken().toString();
        n.setName(name);
        // The slot is the current size, the position the following LIT occupies: with 2 entries on
        // the frame it is 2.
        vn.setSlot(topFrame().getSize());
        // LIT raises the frame and scope counts by one, so visitBlock's POP later removes this
        // variable.
        emit(new ArgInstruction(6, 0, name));
        return null;
    }

    @Override
    public final Object visitIntType(Node n) {
        return null;
    }

    @Override
    public final Object visitBooleanType(Node n) {
        return null;
    }

    @Override
    public final Object visitFormals(Node n) {
        return null;
    }

    @Override
    public final Object visitIf(Node n) {
        String Else = uniqueLabel("else");
        String Exit = uniqueLabel("continue");
        n.getChild(1).accept(this);
        // FALSEBRANCH removes the condition from the count and branches to Else.
        emit(new NamedInstruction(2, Else));
        n.getChild(2).accept(this);
        emit(new NamedInstruction(3, Exit));
        emit(new NamedInstruction(14, Else));
        n.getChild(3).accept(this);
        emit(new NamedInstruction(14, Exit));
        return null;
    }

    @Override
    public final Object visitWhile(Node n) {
        String Exit = uniqueLabel("continue");
        String While = uniqueLabel("while");
        // The loop label precedes the condition, so the closing GOTO evaluates it again on each
        // pass.
        emit(new NamedInstruction(14, While));
        n.getChild(1).accept(this);
        emit(new NamedInstruction(2, Exit));
        n.getChild(2).accept(this);
        emit(new NamedInstruction(3, While));
        emit(new NamedInstruction(14, Exit));
        return null;
    }

    @Override
    public final Object visitReturn(Node n) {
        n.getChild(1).accept(this);
        // The parent must be the node named in visitFunctionDecl, or RETURN carries an empty label.
        Node function = n.getParent();
        String FunctionName = function.getName();
        emit(new NamedInstruction(9, FunctionName));
        return null;
    }

    @Override
    public final Object visitAssign(Node n) {
        // The target's parent is taken as its declaration, whose child 2 holds the slot set by
        // visitVariableDecl.
        VariableNode VariableTarget = (VariableNode) (n.getChild(1));
        String text = VariableTarget.getToken().toString();
        Node declaration = VariableTarget.getParent();
        VariableNode vn = (VariableNode) declaration.getChild(2);
        int slot = vn.getSlot();
        n.getChild(2).accept(this);
        // STORE follows the value and removes it from the count. text only appears in the printed
        // line.
        emit(new ArgInstruction(4, slot, text));
        return null;
    }

    @Override
    public final Object visitIntLiteral(Node n) {
        IntLiteralNode literal = (IntLiteralNode) n;
        String constant = literal.getToken().toString();
        // A string that is not a decimal int throws NumberFormatException.
        int num = Integer.parseInt(constant);
        emit(new ValueInstruction(6, num));
        return null;
    }

    @Override
    public final Object visitName(Node n) {
        // As in visitAssign, the slot comes from the parent's child 2. An unset slot prints as -1.
        Node p = n.getParent();
        VariableNode vn = (VariableNode) p.getChild(2);
        int slot = vn.getSlot();
        VariableNode vv = (VariableNode) n;
        String name = vv.getToken().toString();
        emit(new ArgInstruction(5, slot, name));
        return null;
    }

    @Override
    public final Object visitComparison(Node n) {
        ComparisonNode op = (ComparisonNode) n;
        String name = op.getToken().toString();
        // Both operands are pushed, left then right, and BOP's -1 effect leaves one entry for the
        // result.
        n.getChild(1).accept(this);
        n.getChild(2).accept(this);
        emit(new NamedInstruction(11, name));
        return null;
    }

    @Override
    public final Object visitAdditive(Node n) {
        BinaryOpNode op = (BinaryOpNode) n;
        String name = op.getToken().toString();
        n.getChild(1).accept(this);
        n.getChild(2).accept(this);
        emit(new NamedInstruction(11, name));
        return null;
    }

    @Override
    public final Object visitMultiplicative(Node n) {
        IdentifierNode op = (IdentifierNode) n;
        String name = op.getToken().toString();
        n.getChild(1).accept(this);
        n.getChild(2).accept(this);
        emit(new NamedInstruction(11, name));
        return null;
    }
}
