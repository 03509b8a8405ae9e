/*
 * Base instruction holding an opcode number. toString prints its name from Opcodes, and subclasses
 * append operands.
 */
package codegen;

public class Instruction {
    private int opcode;

    public Instruction(int opcode) {
        this.opcode = opcode;
    }

    public final int getOpcode() {
        return opcode;
    }

    @Override
    public String toString() {
        return Opcodes.nameOf(opcode);
    }
}
