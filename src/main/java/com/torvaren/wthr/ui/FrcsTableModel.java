/*
 * Presents a list of FrcsZoneVo forecast-zone records as a six-column Swing table. The constructor
 * numbers the records from 1, and getValueAt maps columns to the zone code, zone name, request
 * result ("실패" or "성공"), request time and value. Add appends a record and fires a row-inserted
 * event. getRowCount, getValueAt, setValueAt and Add synchronize on the list passed in.
 */
package com.torvaren.wthr.ui;

import com.torvaren.wthr.vo.AtmpPltnVo;
import com.torvaren.wthr.vo.FrcsZoneVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrcsTableModel extends AbstractTableModel {
	private static final Logger log = LoggerFactory.getLogger(FrcsTableModel.class);

	private static final long serialVersionUID = 1331132425472559704L;

	/**
	 * This synchronized list is discarded when the constructor assigns the caller's list, so any
	 * thread-safety depends on callers locking on that list too.
	 */
	private List<FrcsZoneVo> ctlrList = Collections.synchronizedList(new ArrayList<FrcsZoneVo>());
	/**
	 * getColumnCount uses this length, and the order must match the cases in getValueAt.
	 */
	private final String[] columnNames = { "#", "구역코드", "예보구역", "상태", "마지막 요청시각", "동네예보 실시간 현황" };

    public FrcsTableModel(List<FrcsZoneVo> ctlrList) {
    	super();
    	
        this.ctlrList = ctlrList;
        
		// Indexes run from 1 upward in list order, so a two-zone list shows 1 and 2 in column 0.
		// Any index already on a record is replaced.
		int indexCount = 1;
		for(FrcsZoneVo obj : ctlrList) {
			obj.setIndex(indexCount++);
		}
		
		// A zero-size list is logged as an error, but the model is still built with no rows.
		if(ctlrList.size() == 0) {
			log.error("FrcsTableModel Data zero: {}", ctlrList.size());
		}
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
    	int size = 0;
        synchronized (ctlrList) {
            size = ctlrList.size();
        }
        return size;
    }

    @Override
    public String getColumnName(int columnIndex) {
        // For indexes past the six names, AbstractTableModel returns letters such as "G" for 6.
        if (columnIndex < columnNames.length) {
            return columnNames[columnIndex];
        } else {
            return super.getColumnName(columnIndex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // An empty table has no row 0 to inspect, so Object is used. Otherwise the type of row 0's
        // value decides the column class.
        if(ctlrList.isEmpty()) {
            return Object.class;
        }
        return getValueAt(0, columnIndex).getClass();
    }

    /**
     * Hands out the live record without locking, so edits to it reach the view only after an event
     * is fired.
     */
    public FrcsZoneVo getControllerInfo(int row) {
        return ctlrList.get(row);
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnValue = null;

        synchronized (ctlrList) {
        	FrcsZoneVo info = ctlrList.get(rowIndex);
            
            // A null record shows empty text in all columns, and the renderer colours such a row
            // as failed.
            if(info == null) {
                return "";
            }

            switch (columnIndex) {
                case 0:
                    returnValue = info.getIndex();
                    break;
                case 1:
                    returnValue = info.getVILG_FRCS_ZONE_CD();
                    break;
                case 2:
                    returnValue = info.getVILG_FRCS_ZONE_NM();
                    break;
                case 3:
                    // Only a result of 0 counts as failure; every other value is shown as "성공".
                    returnValue = info.getRequestResult() == 0 ? "실패" : "성공";
                    break;
                case 4:
                    returnValue = info.getRequestTime();
                    break;
                case 5:
                    returnValue = info.getValue();
                    break;
            }

            // Unknown column indexes return null.
            return returnValue;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        synchronized (ctlrList) {
        	FrcsZoneVo obj = ctlrList.get(rowIndex);
        	
        	// Column 0 is the only one written, so value must be an Integer. Writes to other
        	// columns are dropped, and no event is fired.
        	switch(columnIndex) {
        	case 0:
        		obj.setIndex((Integer)value);
        		break;
        	}
        }
    }

    /**
     * Takes an AtmpPltnVo that is not used. The method fires a cell update and then a full
     * data-changed event.
     */
    public void setValueAt(AtmpPltnVo obj, int rowIdx, int colIdx) {
        synchronized (ctlrList) {
        	
        }
        
        fireTableCellUpdated(rowIdx, colIdx);
        
        this.fireTableDataChanged();
    }

    public void Add(FrcsZoneVo info) {
    	int index = 0;
        synchronized (ctlrList) {
        	// The size taken under the lock is the index of the appended row; from five rows the
        	// new one is row 5. The insert event is fired outside the lock.
        	index = ctlrList.size();
            ctlrList.add(info);
        }
        fireTableRowsInserted(index, index);
    }
    
    /**
     * Ignores its arguments and tells listeners that all rows may have changed.
     */
    public void setValue(FrcsZoneVo obj, int viewRow, int modelRow) {
    	this.fireTableDataChanged();
    }
}
/**
 * FrcsTableModel.java의 끝
 */
