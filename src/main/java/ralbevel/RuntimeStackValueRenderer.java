/*
 * Renders a runtime stack value cell, indenting the text and drawing a black border on the left,
 * right and bottom, plus a top edge on row 0 to close the table. Rows listed in
 * RuntimeStackPanel.frameRows get a 4-pixel bottom edge to mark frame boundaries.
 */
package ralbevel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class RuntimeStackValueRenderer extends JLabel implements TableCellRenderer{

    public final Component getTableCellRendererComponent(
    JTable table, Object value,
    boolean isSelected, boolean hasFocus,
    int row, int column ){

        String s1;
        if( value == null ){
            s1 = "";
        }else{
            // Any non-null value is cast to String; showFrames only stores Strings in this column.
            s1 = (String) value;
        }

        // find ':'
        int colon = s1.indexOf( ':' );
        String s2 = null;
        // Text with a colon is split just after it, so "x:7" becomes "  x:     7"; labels starting
        // with "[]" get one space less. Values without a colon get nine leading spaces.
        if( colon != -1 ){
            String label = s1.substring( 0, colon+1 );
            String value_column = s1.substring( colon+1 );
            String substr = label.substring( 0, 2 );
            if( substr.equals( "[]" )){
                s2 = "  " + label + "    " + value_column;
            }else{
                s2 = "  " + label + "     " + value_column;
            }
        }else{
            s2 = "         " + s1;
        }

        setText( s2 );

        if( RuntimeStackPanel.frameRows.contains( new Integer( row ))){
            if( row == 0 ){
                Border b = BorderFactory.createMatteBorder( 1, 1, 4, 1, Color.black );
                this.setBorder( b );
            }else{
                Border b = BorderFactory.createMatteBorder( 0, 1, 4, 1, Color.black );
                this.setBorder( b );
            }
        }else{
            if( row == 0 ){
                Border b = BorderFactory.createMatteBorder( 1, 1, 1, 1, Color.black );
                this.setBorder( b );
            }else{
                Border b = BorderFactory.createMatteBorder( 0, 1, 1, 1, Color.black );
                this.setBorder( b );
            }

        }

        return this;
    }
}
