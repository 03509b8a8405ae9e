/*
 * Renders the function-name and offset columns of the runtime stack as centered text with a black
 * left edge. It reads the shared RuntimeStackPanel.frameRows to choose the bottom edge: a 4-pixel
 * line under rows that start a frame, a 1-pixel line under the table's last row to close it, and
 * none otherwise.
 */
package ralbevel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class FunctionCellRenderer extends JLabel implements TableCellRenderer{

    public final Component getTableCellRendererComponent(
    JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column ){

        String s;
        // Only String and Integer values produce text; anything else renders empty.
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

        if( RuntimeStackPanel.frameRows.contains( new Integer( row ))){
            Border b = BorderFactory.createMatteBorder( 0, 1, 4, 0, Color.black );
            this.setBorder( b );
        }else if( row == table.getRowCount()-1 ){        // last row
            Border b = BorderFactory.createMatteBorder( 0, 1, 1, 0, Color.black);
            this.setBorder( b );
        }else{
            Border b = BorderFactory.createMatteBorder( 0, 1, 0, 0, Color.black);
            this.setBorder( b );
        }

        setHorizontalAlignment( JLabel.CENTER );

        return this;
    }
}
