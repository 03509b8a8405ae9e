/*
 * Instruction printed as its opcode name followed by a depth number and a text, e.g. LOAD 0 x.
 */
package codegen;

public final class ArgInstruction extends Instruction {
    private int depth;
    private String text;

    public ArgInstruction(int opcode, int depth, String text) {
        super(opcode);
        this.depth = depth;
        this.text = text;
    }

    @Override
    public final String toString() {
        return super.toString() + " " + depth + " " + text;
    }
}
