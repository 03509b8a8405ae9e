package codegen;

public final class ValueInstruction extends Instruction {
    /**
     * emit reads this field as the pop count for opcodes whose stack effect is 99.
     */
    int value;

    public ValueInstruction(int opcode, int value) {
        super(opcode);
        this.value = value;
    }

    @Override
    public final String toString() {
        return super.toString() + " " + value;
    }
}
