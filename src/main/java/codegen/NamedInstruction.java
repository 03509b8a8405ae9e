/*
 * Instruction carrying a label, printed as opcode name then label, e.g. GOTO start<<1>>.
 */
package codegen;

public final class NamedInstruction extends Instruction {
    private String label;

    public NamedInstruction(int opcode, String label) {
        super(opcode);
        this.label = label;
    }

    @Override
    public final String toString() {
        return super.toString() + " " + label;
    }
}
