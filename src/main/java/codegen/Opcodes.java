package codegen;

public final class Opcodes {
    /**
     * Index 10 is never filled, so nameOf(10) gives null and stackEffects[10] is 0.
     */
    private static String[] names = new String[50];
    // stack effect of each opcode; 99 means the instruction's value gives the number of entries popped
    public static int[] stackEffects = new int[50];

    static {
        names[0] = "HALT";
        names[1] = "POP";
        names[2] = "FALSEBRANCH";
        names[3] = "GOTO";
        names[4] = "STORE";
        names[5] = "LOAD";
        names[6] = "LIT";
        names[7] = "ARGS";
        names[8] = "CALL";
        names[9] = "RETURN";
        names[11] = "BOP";
        names[12] = "READ";
        names[13] = "WRITE";
        names[14] = "LABEL";
        stackEffects[0] = 0;
        stackEffects[1] = 99;
        stackEffects[2] = -1;
        stackEffects[3] = 0;
        stackEffects[4] = -1;
        stackEffects[5] = 1;
        stackEffects[6] = 1;
        stackEffects[7] = 99;
        stackEffects[8] = 1;
        stackEffects[9] = -1;
        stackEffects[11] = -1;
        stackEffects[12] = 1;
        stackEffects[13] = 0;
        stackEffects[14] = 0;
    }

    /**
     * Index must be within 0 to 49, or the array access throws.
     */
    public static String nameOf(int n) {
        return names[n];
    }
}
