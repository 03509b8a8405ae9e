/*
 * Renders a table cell as centered text framed by a one-pixel black border on every side, reusing
 * the single label for each cell it paints. Only String and Integer values produce text; null or
 * any other type shows an empty cell, and selection or focus never changes the look.
 */
package ralbevel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class CenteredCellRenderer extends JLabel implements TableCellRenderer{

    public final Component getTableCellRendererComponent(
    JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column ){

        String s;
        if( value == null ){
            s = "";
        }else if( value instanceof String ){
            s = (String) value;
        }else if( value instanceof Integer ){
            Integer i = (Integer)value;
            s = i.toString();
        }else{
            s = "";
        }
        setText( s );
        setHorizontalAlignment( JLabel.CENTER );

        // draw grid lines
        Border b = BorderFactory.createMatteBorder( 1, 1, 1, 1, Color.black);
        this.setBorder( b );

        // return the cell render component
        return this;
    }
}
