/*
 * Draws the interpreter's memory as a runtime stack table with one row per stored value, putting
 * data index i on row rowCount-1-i so the top of the stack is row 0. showFrames reads frame bases,
 * values, value labels and function names from Memory. It fills the value column, marks each
 * frame's first slot with a function name and a frame-pointer arrow, writes each slot's offset
 * within its frame, and records frame-start rows in the static frameRows. Both custom renderers
 * read frameRows while painting, so it must be refilled before the table repaints.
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

import interpreter.Memory;

/**
* Runtime stack panel
*/

public final class RuntimeStackPanel extends JPanel{

    // major components
    private JScrollPane scrollPane;

    // table to show the stack entries
    private JTable table;

    // table headers in a vector
    private Vector headers;

    // table model
    private DefaultTableModel model;

    // vector containing the row number to select border style
    protected static Vector frameRows = new Vector();

    /**
    * default constructor
    */
    public RuntimeStackPanel(){

        // titled border
        TitledBorder titledBorder = BorderFactory.createTitledBorder( "RUNTIME STACK");
        titledBorder.setTitleJustification( TitledBorder.CENTER );
        titledBorder.setTitlePosition( TitledBorder.ABOVE_TOP );
        this.setBorder( titledBorder);

        // create table headers and model
        headers = new Vector();
        headers.add( "Function Name");
        headers.add( "Offset" );
        headers.add( "Runtime Stack");
        headers.add( "Frame Pointers");
        model = new DefaultTableModel( headers, 0 );

        // create table
        table = new JTable( model);
        table.setShowGrid(false);
        table.getTableHeader().setReorderingAllowed( false);
        table.setIntercellSpacing( new Dimension(0,0) );
        TableColumnModel cm = table.getColumnModel();
        FunctionCellRenderer fr = new FunctionCellRenderer();
        cm.getColumn( 0).setCellRenderer( fr);
        cm.getColumn( 1).setCellRenderer( fr);
        RuntimeStackValueRenderer cr = new RuntimeStackValueRenderer();
        // Only the value column uses the bordered value renderer; column 3, the frame pointers,
        // keeps the table's default renderer.
        cm.getColumn( 2).setCellRenderer( cr);
        cm.getColumn( 0).setPreferredWidth( 50);
        cm.getColumn( 1).setPreferredWidth( 10);
        cm.getColumn( 2).setPreferredWidth( 100);
        cm.getColumn( 3).setPreferredWidth( 50);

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
        model.setRowCount( 0 );
    }

    /**
    * draw stack frames
    */
    protected final void showFrames( Memory memory ){

        // get runtime vectors
        Vector frames = memory.getFrameBases();
        Vector data = memory.getValues();
        Vector labels = memory.getNames();
        Vector fNames = memory.getFunctionNames();

        // clear all rows from the table
        model.setRowCount( 0 );

        // initial set up
        int frameBase = ((Integer)frames.get( frames.size()-1)).intValue();
        // If the newest frame already holds values, one row per value is enough. Otherwise its
        // base is at or past the data size, so an extra top row shows its frame pointer, plus its
        // name when fNames has at least one entry per frame.
        if( data.size() > frameBase ){
            model.setRowCount( data.size( ));
        }else{
            model.setRowCount( data.size( ) +1 );
            if( fNames.size() >= frames.size( )){
                String name = (String) fNames.get( fNames.size( )-1 );
                model.setValueAt( name, 0, 0 );
            }
            model.setValueAt( "<---  "+frameBase, 0, 3 );
        }

        // initialize frameRows
        frameRows.clear();

        // calculate the row number that will indicate the beginning of a frame.
        for( int i = 1; i < frames.size( ); ++ i ){
            // Frame 0 is skipped, so the bottom frame gets no separator. Example: with 5 values
            // and bases [0,3], row 5-1-3 = 1 holds index 3, the first slot of frame 1, and its
            // thick bottom edge divides it from frame 0.
            int x = ((Integer) frames.get( i )).intValue();
            frameRows.add( new Integer( model.getRowCount( )-1 - x ));
        }

        // populate the runtime stack column
        for( int i = data.size()-1; i >= 0; -- i ){
            Integer x = (Integer) data.get( i );
            String label = (String) labels.get( i );
            // Labeled values become "label:value", e.g. "x:7"; the value renderer splits on that
            // colon to align the text.
            if( label == null ){
                label = "";
            }else{
                label += ":";
            }
            String value = label + x.toString();
            int row = model.getRowCount( )-1 - i;
            model.setValueAt( value, row, 2 );
        }

        // populate function names, offsets and frame pointers
        int offset = 0;
        int i = 0;
        int frameIndex = 0;
        int j = 0;
        frameBase = ((Integer)frames.get( 0)).intValue();

        // Checks each index from 0 up against the next frame base. With bases [0,3] and 5 values,
        // the offsets are 0,1,2,0,1, and indexes 0 and 3 get fNames[0], fNames[1] and arrows. Once
        // the bases run out frameBase is -1, which no index matches; an empty newest frame's base
        // is never reached, which is why its row was filled earlier.
        for( i = 0; i < data.size(); i ++ ){            // top ---> bottom

            if( frameBase == i ){
                if( j < fNames.size( )){
                    model.setValueAt( fNames.get( j ), model.getRowCount( )-1 - i, 0 );
                    j ++ ;
                }
                model.setValueAt( "<---  " + frameBase, model.getRowCount( )-1 - i, 3 );
                offset = 0;
                frameIndex ++ ;
                if( frameIndex < frames.size( )){
                    frameBase = ((Integer)frames.get( frameIndex)).intValue();
                }else{
                    frameBase = -1;
                }
            }else{
                offset ++ ;
            }

            model.setValueAt( offset, model.getRowCount( )-1 - i, 1 );
        }
    }
}
