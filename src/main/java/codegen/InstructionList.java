/*
 * Collects emitted instructions in order and writes them one per line to a file, echoing each line
 * to standard output. A separate static table maps opcode names to code-class names. lookup and
 * debugName read that table, so initNames must run first or they throw NullPointerException.
 */
package codegen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InstructionList {
    private Vector instructions = new Vector();
    private static Hashtable names;

    public final void add(Instruction instr) {
        instructions.addElement(instr);
    }

    public final void writeTo(String fileName) {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileOutputStream(fileName));
        } catch (IOException e) {
            System.out.println(e.toString());
            // A file that cannot be opened ends the program with status 1.
            System.exit(1);
        }
        Enumeration ee = instructions.elements();
        while (ee.hasMoreElements()) {
            String line = ((Instruction) ee.nextElement()).toString();
            System.out.println(line);
            writer.println(line);
        }
        writer.close();
    }

    public static String lookup(String s) {
        return (String) names.get(s);
    }

    public static String debugName(String s) {
        String name = lookup(s);
        // For LIT, POP, CALL and RETURN, Debug is inserted before Code, e.g. LitCode becomes
        // LitDebugCode. Other known names come back unchanged, and unknown ones give null.
        if (s.equals("LIT") || s.equals("POP") || s.equals("CALL") || s.equals("RETURN")) {
            int r = name.indexOf("Code");
            name = name.substring(0, r) + "Debug" + name.substring(r, name.length());
        }
        return name;
    }

    public static void initNames() {
        names = new Hashtable();
        names.put("HALT", "HaltCode");
        names.put("POP", "PopCode");
        names.put("FALSEBRANCH", "FalseBranchCode");
        names.put("GOTO", "GotoCode");
        names.put("STORE", "StoreCode");
        names.put("LOAD", "LoadCode");
        names.put("LIT", "LitCode");
        names.put("ARGS", "ArgsCode");
        names.put("CALL", "CallCode");
        names.put("RETURN", "ReturnCode");
        names.put("BOP", "BopCode");
        names.put("READ", "ReadCode");
        names.put("WRITE", "WriteCode");
        names.put("LABEL", "LabelCode");
        names.put("DUMP", "DumpCode");
        names.put("LINE", "LineCode");
        names.put("FUNCTION", "FunctionCode");
        names.put("FORMAL", "FormalCode");
    }
}
