package ralbevel;

import java.awt.event.MouseEvent;

import javax.swing.text.DefaultCaret;

/**
 * The caret of the read-only source panel. Its highlighted line follows the running program
 * through <code>setCaretToLine</code>, so the mouse does not move it.
 */
final class SourceCaret extends DefaultCaret
{
	// creates the caret of the given panel
	public SourceCaret(SourceFilePanel panel)
	{
		super();
	}

	/**
	 * Empty overrides keep clicks, presses and drags from moving the caret or selecting text.
	 */
	public final void mouseClicked(MouseEvent e)
	{}

	public final void mousePressed(MouseEvent e)
	{}

	public final void mouseReleased(MouseEvent e)
	{}

	public final void mouseDragged(MouseEvent e)
	{}
}
