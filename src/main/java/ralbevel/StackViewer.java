package ralbevel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import ast.Node;
import codegen.CodeGenerator;
import codegen.InstructionList;
import parser.Parser;
import visitor.Diagnostics;
import checker.TypeChecker;

/**
 * The StackViewer class is the main application window for the stack viewer
 * utility.
 */
public final class StackViewer extends JFrame {
	private EnvironmentStackPanel stackPanel;
	private RuntimeStackPanel runtimePanel;
	SourceFilePanel sourcePanel;
	BytecodeView codePanel;
	private ConsolePanel outputPanel;

	private JToolBar toolBar;
	private JMenuBar menuBar;

	private JMenu fileMenu;
	private JMenuItem openItem;
	private JMenuItem exitItem;

	JButton stepButton;
	JButton continueButton;

	private JButton restartButton;

	StackController controller;
	JFileChooser fileChooser;
	String sourceName;
	String bytecodeName;

	/**
	 * Constructs a new instance of the StackViewer.
	 * 
	 * @param xc
	 *            the controller of the program that will be viewed
	 */
	public StackViewer(StackController xc) {
		// Every construction step sits in this try, so any failure is only printed and the window
		// may be left partly built.
		try {
			controller = xc;

			// The look and feel is set before any component is created so that all of them take it
			// on.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			this.setTitle("Stack Viewer");
			fileChooser = new JFileChooser();
			XFileFilter filter = new XFileFilter();
			fileChooser.setFileFilter(filter);

			menuBar = new JMenuBar();

			fileMenu = new JMenu("File");
			fileMenu.setMnemonic(KeyEvent.VK_F);
			menuBar.add(fileMenu);

			openItem = new JMenuItem("Open", KeyEvent.VK_O);
			fileMenu.add(openItem);
			openItem.addActionListener(new OpenListener(this));

			exitItem = new JMenuItem("Exit", KeyEvent.VK_X);
			fileMenu.add(exitItem);
			exitItem.addActionListener(new ExitListener(this));

			setJMenuBar(menuBar);

			toolBar = new JToolBar();
			toolBar.setFloatable(false);

			stepButton = new JButton("STEP");
			toolBar.add(stepButton);
			stepButton.addActionListener(new StepListener(this));

			continueButton = new JButton("CONTINUE");
			toolBar.add(continueButton);
			continueButton.addActionListener(new ContinueListener(this));

			restartButton = new JButton("RESTART");
			toolBar.add(restartButton);
			restartButton.addActionListener(new RestartListener(this));

			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			pack();
			setVisible(true);

			// The frame has two rows: the toolbar in row 0 with weight .01 and the split panes in
			// row 1 with weight .99, so extra height goes almost all to the panes.
			setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.BOTH;
			constraints.ipadx = 0;
			constraints.ipady = 0;
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.0;
			constraints.weighty = .01;
			add(toolBar, constraints);

			// The left side holds the runtime stack panel above the stack and output panels; the
			// right side holds bytecode above source.
			JSplitPane rightPane, leftPane, centerPane, mainPane;

			runtimePanel = new RuntimeStackPanel();
			stackPanel = new EnvironmentStackPanel();
			codePanel = new BytecodeView(this);
			sourcePanel = new SourceFilePanel();
			if (controller.isDebugging()) {
				sourcePanel.attachCaretListener();
			} else {
				sourcePanel.detachCaretListener();
			}
			outputPanel = new ConsolePanel();

			rightPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, codePanel,
					sourcePanel);
			leftPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, stackPanel,
					outputPanel);
			centerPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, runtimePanel,
					leftPane);
			mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, centerPane,
					rightPane);

			constraints.ipadx = 0;
			constraints.ipady = 0;
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.weightx = 1.0;
			constraints.weighty = .99;

			add(mainPane, constraints);
			pack();
			setVisible(true);
			// Proportional divider locations only work once the panes have a size, so they follow
			// pack() and setVisible().
			rightPane.setDividerLocation(.6);
			leftPane.setDividerLocation(.3);
			centerPane.setDividerLocation(.4);
			mainPane.setDividerLocation(.6);

			// write a sample program to load at startup
			try {
				// FileWriter replaces any existing file of this name in the working directory; if
				// writing fails, startup still goes on and compiles whatever file is there.
				PrintWriter out = new PrintWriter(new BufferedWriter(
						new FileWriter("factorialll.x")));
				out.print("program {" + "boolean j int i\n"
						+ "  int factorial(int n) {\n"
						+ "      if (n < 2) then \n"
						+ "         { return 1 }\n" + "      else \n"
						+ "         {return n*factorial(n-1) }\n" + "  }\n"
						+ "  while (1==1) {\n"
						+ "      i = write(factorial(read()))\n" + "  }\n"
						+ "}\n");
				out.println();
				out.close();
			} catch (IOException x) {
				System.out.println("*****Can't print init file");
			}

			// This name must match the file written above.
			sourceName = "factorialll.x";
			compileSource(this.sourceName);

			// This follows compileSource's naming, so "factorialll.x" gives "factorialll.x.cod".
			bytecodeName = sourceName + ".cod";
			resetViews();

			controller.load(sourceName, bytecodeName);
			sourcePanel.detachCaretListener();
			codePanel.showBytecode(controller.getBytecodeFile(), bytecodeName);
			sourcePanel.showSource(controller.getLines(), sourceName);

			stepButton.setEnabled(true);
			continueButton.setEnabled(true);
			this.setTitle("Stack Viewer - " + sourceName);
			updateViews(controller.getProgramCounter());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compiles a source file to fileName + ".cod" and returns that file, or null if any stage
	 * throws; the file is written only after every pass has run.
	 */
	static File compileSource(String fileName) {
		File codFile = null;
		try {
			Node rootNode;
			Parser p = new Parser(fileName);
			rootNode = p.parse();

			Diagnostics diag = new Diagnostics();
			rootNode.accept(diag);
			TypeChecker checker = new TypeChecker(rootNode, p);
			checker.check();

			rootNode.accept(diag);

			CodeGenerator cg = new CodeGenerator(rootNode);
			InstructionList program = cg.generate();
			rootNode.accept(diag);

			TypeChecker.pass1.run(diag);
			TypeChecker.pass2.run(diag);
			TypeChecker.pass3.run(diag);
			TypeChecker.pass4.run(diag);

			program.writeTo(fileName + ".cod");

			codFile = new File(fileName + ".cod");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return codFile;
	}

	/**
	 * Updates the displays with new information.
	 * 
	 * @param progCnt
	 *            the program counter of the next instruction to execute
	 */
	protected final void updateViews(int progCnt) {
		codePanel.moveCaretToLine(progCnt);

		if (controller.isDebugging()) {
			int currentLine = controller.getCurrentLine();
			// The controller's line number is shifted down by one for the source panel, so line 5
			// puts the caret on index 4.
			sourcePanel.setCaretToLine(currentLine - 1);
		}
		runtimePanel.showFrames(controller.getMemory());

		if (controller.isDebugging()) {
			// Environment rows are added, not replaced; only resetViews clears them.
			stackPanel.addEnvironmentRows(controller.getFrames());
		}
	}

	/**
	 * Resets the various panels so that new information can be displayed.
	 */
	final void resetViews() {
		runtimePanel.clearRows();
		stackPanel.clearRows();
		outputPanel.clear();
	}

	/**
	 * Displays a dialog asking the user to enter an integer. The dialog will
	 * actually keep asking for the user to enter a value until a valid one is
	 * entered.
	 * 
	 * @return the integer entered by the user
	 */
	protected final int readInteger() {
		int ret;
		String input = "";
		// A cancelled (null) or empty answer asks again, so this method never returns without a
		// value.
		while (input == null || input.length() == 0) {
			input = (String) JOptionPane.showInputDialog(this,
					"Enter an Integer", "READ", JOptionPane.QUESTION_MESSAGE);
		}
		try {
			ret = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			// Non-numeric or out-of-range input asks again by recursion, and each bad entry adds a
			// stack frame.
			ret = readInteger();
		}
		return ret;
	}

	/**
	 * Determines if a specified line is marked.
	 * 
	 * @param line
	 *            the number of the line to check
	 * @return whether or not the line is marked
	 */
	public final boolean isMarked(int line) {
		return controller.isBreakpoint(line);
	}

	/**
	 * Marks or unmarks the specified line.
	 * 
	 * @param line
	 *            the number of the line to mark
	 * @param marked
	 *            whether or not the line is to be marked or not
	 */
	public final void setMarked(int line, boolean marked) {
		controller.setBreakpoint(line, marked);
	}

	/**
	 * Appends a string to the output panel.
	 * 
	 * @param str
	 *            the string to append
	 */
	public final void appendOutput(String str) {
		outputPanel.append(str);
	}
}
