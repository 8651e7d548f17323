/*
 * Renders cells of a six-column status table. Each cell's background follows the model's column 3
 * text: white when it reads "성공" and a translucent red otherwise. Columns 2 and 5 are left-aligned
 * and the rest centred, and column 0 is painted light gray whatever the status.
 */
package com.torvaren.wthr.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class AtmpTableCellRenderer extends DefaultTableCellRenderer {
	public AtmpTableCellRenderer() {
		super();
	}
	
	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // The status is read from the model, not from value, so every cell in a row gets the same
        // colour. If column 3 returns null, toString throws.
        String commStts = table.getModel().getValueAt(row, 3).toString();
        if(commStts.equals("성공")) {
        	cell.setBackground(new Color(255,255,255, 255));
        }
        else {
        	// Alpha 176 out of 255 lets part of the table background show through the red.
        	cell.setBackground(new Color(182,97,97, 176));
        }

        if(column == 2 || column == 5) {
            // Alignment is set on every call because the superclass returns this same component
            // for all cells. A value set for one cell would otherwise carry over to the next.
            setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        // Applied after the status colour, so the index column stays gray even on failed rows.
        if(column == 0)
        	cell.setBackground(Color.LIGHT_GRAY);

        return cell;
    }
}
/**
 * AtmpTableCellRenderer.java의 끝
 */
