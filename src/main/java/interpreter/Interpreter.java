package interpreter;

import codegen.InstructionList;

import java.io.IOException;

/**
 * Loads the microcode, then runs it with a plain CodeRunner, or with a Debugger when -d is given.
 */
public class Interpreter {
	/**
	 * Constructor.
	 * 
	 * @param inputFileName the microcode filename.
	 */
	private Interpreter(String inputFileName) {
		try {
			// Instruction names are initialized before the program file is read.
			InstructionList.initNames();
			reader = new SourceProgram(inputFileName);
		} catch (IOException e) {
			// On IOException the message is printed and the run ends with status 1.
			System.out.println("**** " + e);
			System.exit(1);
		}
	}

	private Interpreter(String sourceFileName, String inputFileName) {
		this(inputFileName);
		sourceName = sourceFileName;
	}

	/**
	 * Displays the correct usage of this class.
	 */
	private static void printUsage() {
		System.out
				.println("***Incorrect usage*** - try one of the following:");
		System.out.println("java interpreter.Interpreter <byte_code_file>");
		System.out
				.println("java interpreter.Interpreter -d <source_code_file>");
		System.exit(1);
	}

	/**
	 * The main method for the Interpreter.
	 * 
	 * @param args the arguments passed in from the command line.
	 */
	public static void main(String[] args) {
		CodeRunner controller;

		// printUsage exits, so args[0] is read only when it exists. A lone -d also exits.
		if (args.length == 0)
			printUsage();
		if (args[0].equals("-d") && args.length == 1)
			printUsage();
		Interpreter interpreter;

		if (args[0].equals("-d")) {
			String sourceFileName = args[1];
			// The microcode file is the source name plus .cod, so prog.x reads prog.x.cod.
			String outputFileName = sourceFileName + ".cod";
			interpreter = new Interpreter(sourceFileName, outputFileName);
			debugMode = true;
		} else {
			interpreter = new Interpreter(args[0]);
			debugMode = false;
		}

		CodeList code = interpreter.reader.compile();

		if (debugMode)
			controller = new Debugger(code, sourceName);
		else
			controller = new CodeRunner(code);

		// Run the microcode instructions in the controller.
		controller.run();
	}

	private SourceProgram reader;

	public static boolean debugMode;

	/**
	 * Set only by the two-argument constructor and read when the Debugger is built.
	 */
	static String sourceName;
}
