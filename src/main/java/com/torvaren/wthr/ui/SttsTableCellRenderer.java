/*
 * Renders cells of a status table whose model must answer for at least columns 3, 7, 8, 9 and 11.
 * The background is white when column 3 reads "성공" and translucent red otherwise. Columns 2 and 5
 * are left-aligned and the rest centred, and unlike the other renderers no column is painted gray.
 */
package com.torvaren.wthr.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SttsTableCellRenderer extends DefaultTableCellRenderer {

	public SttsTableCellRenderer() {
		super();
	}

	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // Read from the model for the given row, so all cells of a row get one colour. A null
        // value here makes toString throw.
        String commStts = table.getModel().getValueAt(row, 3).toString();
        if(commStts.equals("성공")) {
        	cell.setBackground(new Color(255,255,255, 255));
        	// On a success row, columns 7, 8, 9 and 11 are also read and converted. Any of them
        	// returning null throws, and the results are not kept.
        	table.getModel().getValueAt(row, 7).toString();
        	table.getModel().getValueAt(row, 8).toString();
        	table.getModel().getValueAt(row, 9).toString();
        	table.getModel().getValueAt(row, 11).toString();
        }
        else {
        	// Alpha 176 leaves the red partly see-through.
        	cell.setBackground(new Color(182,97,97, 176));
        }

        if(column == 2 || column == 5) {
            // Reset on every call because the superclass returns one shared component, so
            // alignment from the previous cell would otherwise remain.
            setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        return cell;
    }
}
