/*
 * Shows the interpreter's environment stack as a five-column table inside a titled panel that
 * always shows a vertical scroll bar. addEnvironmentRows rebuilds the whole table from a vector of
 * StackFrame objects, one row per frame, and puts the vector's last frame on the top row. Every
 * column shares one CenteredCellRenderer, and zero intercell spacing lets the renderers' borders
 * meet to form the grid. clearRows empties the table without touching any frame data.
 */
package ralbevel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import table.SymbolTable;
import interpreter.StackFrame;

/**
* Environment stack panel
*/

public final class EnvironmentStackPanel extends JPanel{

    // major components
    private JScrollPane scrollPane;

    // table to show the stack entries
    private JTable table;

    // table headers in a vector
    private Vector headers;

    // table model
    private DefaultTableModel model;

    // default constructor
    public EnvironmentStackPanel(){

        // titled border
        TitledBorder titledBorder = BorderFactory.createTitledBorder( "ENVIRONMENT STACK");
        titledBorder.setTitleJustification( TitledBorder.CENTER);
        titledBorder.setTitlePosition( TitledBorder.ABOVE_TOP);
        this.setBorder( titledBorder);

        // create table headers and model
        headers = new Vector();
        headers.add( "Symbol Table");
        headers.add( "Start"); headers.add( "End");
        headers.add( "Name");
        headers.add( "Current");
        // The table starts with zero rows; rows are only added by addEnvironmentRows.
        model = new DefaultTableModel( headers, 0 );

        // create table
        table = new JTable( model);
        table.getTableHeader().setReorderingAllowed( false);
        table.setIntercellSpacing( new Dimension(0,0) );
        TableColumnModel cm = table.getColumnModel();
        // The symbol table column gets by far the largest preferred width, and the line-number
        // columns the smallest.
        cm.getColumn( 0).setPreferredWidth( 100);
        cm.getColumn( 1).setPreferredWidth( 5);
        cm.getColumn( 2).setPreferredWidth( 5);
        cm.getColumn( 3).setPreferredWidth( 20);
        cm.getColumn( 4).setPreferredWidth( 5);

        // One renderer instance serves all five columns; this works because it sets its text,
        // alignment and border again on every paint call.
        CenteredCellRenderer r = new CenteredCellRenderer();
        cm.getColumn( 0).setCellRenderer( r);
        cm.getColumn( 1).setCellRenderer( r);
        cm.getColumn( 2).setCellRenderer( r);
        cm.getColumn( 3).setCellRenderer( r);
        cm.getColumn( 4).setCellRenderer( r);

        // create the scroll pane
        scrollPane = new JScrollPane( table);
        scrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // layout
        this.setLayout( new BorderLayout( ));
        this.add( scrollPane, "Center");
    }

    /**
    * clear all rows
    */
    protected final void clearRows( ){
        model.setRowCount( 0);
    }

    /**
    * add the environment stack rows, last frame first
    */
    protected final void addEnvironmentRows( Vector frames ){
        // clear all rows from the table
        model.setRowCount( 0 );
        // Walks backwards so the last frame lands on row 0; for example, frames [main, f] put f's
        // row above main's. The table was emptied just before, so each call replaces the rows
        // rather than appending.
        for( int i = frames.size( )-1; i >= 0; -- i ){

            // row vector
            Vector v = new Vector( );

            StackFrame f = ((StackFrame)frames.get( i ) );
            SymbolTable s = f.getLocals();
            v.add( s.toDisplayString() );

            // start line (-2 means not set)
            int start = f.getStartLine();
            // -2 is the sentinel for an unset line and shows as a dash; the end and current lines
            // follow the same rule.
            if( start == -2){
                v.add( "-");
            }else{
                v.add( Integer.toString( start ) );
            }

            // end line
            int end = f.getEndLine();
            if( end == -2){
                v.add( "-");
            }else{
                v.add( Integer.toString( end ) );
            }

            // name
            String name = f.getName();
            // A null name also shows as a dash.
            v.add( (name==null)? "-":name);

            // current line
            int current = f.getCurrentLine();
            if( current == -2){
                v.add( "-");
            }else{
                v.add( Integer.toString( current ) );
            }

            // add row
            model.addRow( v );
        }
    }
}
