/*
 * Renders cells of the forecast-zone table. The row background is white when model column 3 reads
 * "성공" and translucent red otherwise. The zone-name and status-text columns 2 and 5 are
 * left-aligned, the rest are centred, and column 0 is painted light gray.
 */
package com.torvaren.wthr.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class FrcsTableCellRenderer extends DefaultTableCellRenderer {
	public FrcsTableCellRenderer() {
		super();
	}

	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // Column 3 is looked up for the given row whatever column is being drawn, so all cells of
        // a row share one colour. A null value there makes toString throw.
        String commStts = table.getModel().getValueAt(row, 3).toString();
        if(commStts.equals("성공")) {
        	cell.setBackground(new Color(255,255,255, 255));
        }
        else {
        	// Alpha 176 keeps the red partly transparent over the table background.
        	cell.setBackground(new Color(182,97,97, 176));
        }

        if(column == 2 || column == 5) {
            // Set on each call because the superclass hands back one reused component, so
            // alignment from the previous cell would otherwise stick.
            setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        // Runs after the status colour, so the index column stays gray on failed rows too.
        if(column == 0)
        	cell.setBackground(Color.LIGHT_GRAY);

        return cell;
    }
}
/**
 * FrcsTableCellRenderer.java의 끝
 */
