package ralbevel;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.text.DefaultCaret;

/**
 * A customized caret for the text pane.
 * <p>
 * Clicking the mouse on a line toggles the breakpoint
 * on that line, and the <code>StackViewer</code> will be notified.
 */
final class LineClickCaret extends DefaultCaret
{
	private BytecodeView owner;

	// creates a clicked caret
	public LineClickCaret(BytecodeView view)
	{
		super();
		owner = view;
	}

	// toggles the breakpoint mark of the clicked line
	public final void mouseClicked(MouseEvent e)
	{
		// on a single click
		if (e.getClickCount() == 1)
		{
			int offset;
			Point pt = e.getPoint();
			offset = owner.textPane.viewToModel(pt);
			int index = -1;
			// len starts at -1 so that it reaches the offset of each line's final "\n". With two
			// 6-character lines, offsets 0-5 select line 0 and offsets 6-11 select line 1.
			int len = -1;
			// find the line containing this offset
			for (int i = 0; i < owner.lines.size(); ++i)
			{
				len += ((String)owner.lines.get(i)).length();
				if (offset <= len)
				{
					index = i;
					break;
				}
			}
			// Clicks beyond the last line do nothing.
			if(index < 0 || index >= owner.lines.size()) {
				return;
			}
			// Unmarking removes the bullet and adds two spaces, turning the bullet and three
			// spaces into five spaces; marking does the reverse.
			if (owner.viewer.isMarked(index))
			{
				owner.viewer.setMarked(index, false);
				String line = (String)owner.lines.get(index);
				line = line.substring(1);
				owner.lines.set(index, ("  " + line));
				owner.redrawLines();
			} else
			{
				owner.viewer.setMarked(index, true);
				String line = (String)owner.lines.get(index);
				line = line.substring(2);

				owner.lines.set(index, ("\u2022" + line));
				owner.redrawLines();
			}
		}
	}

	/**
	 * Empty overrides keep presses and drags from moving the caret or selecting text, so the
	 * highlighted line changes only through code.
	 */
	public final void mousePressed(MouseEvent e)
	{}

	public final void mouseReleased(MouseEvent e)
	{}

	public final void mouseDragged(MouseEvent e)
	{}
}
