/*
 * Presents a list of AtmpPltnVo station records as a six-column Swing table. The constructor
 * numbers the records from 1, and getValueAt maps each column to a record field, turning the
 * request result into "실패" or "성공" for column 3. Add appends a record and announces the new row to
 * listeners. getRowCount, getValueAt, setValueAt and Add lock on the list object.
 */
package com.torvaren.wthr.ui;

import com.torvaren.wthr.vo.AtmpPltnVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AtmpTableModel extends AbstractTableModel {
	private static final Logger log = LoggerFactory.getLogger(AtmpTableModel.class);

	private static final long serialVersionUID = 1331132425472559704L;

	/**
	 * The initialiser's synchronized list is replaced by the list passed to the constructor.
	 * Locking therefore only coordinates with callers that also lock on that same list.
	 */
	private List<AtmpPltnVo> ctlrList = Collections.synchronizedList(new ArrayList<AtmpPltnVo>());
	/**
	 * The array length sets getColumnCount, so the names must stay in step with the cases in
	 * getValueAt.
	 */
	private final String[] columnNames = { "#", "번호", "측정소명칭", "상태", "마지막 요청시각", "대기환경 실시간 현황" };

    public AtmpTableModel(List<AtmpPltnVo> ctlrList) {
    	super();
    	
        this.ctlrList = ctlrList;
        
		// Numbering starts at 1, so three records get indexes 1, 2 and 3 for column 0, overwriting
		// any index they already held.
		int indexCount = 1;
		for(AtmpPltnVo obj : ctlrList) {
			obj.setIndex(indexCount++);
		}
		
		// An empty list only logs an error, and the model still works with zero rows.
		if(ctlrList.size() == 0) {
			log.error("AtmpTableModel Data zero: {}", ctlrList.size());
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
        // Past the six names, AbstractTableModel supplies spreadsheet-style letters, for example
        // "G" for index 6.
        if (columnIndex < columnNames.length) {
            return columnNames[columnIndex];
        } else {
            return super.getColumnName(columnIndex);
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // With no rows there is no value to inspect, so Object is returned. Otherwise the class is
        // the runtime type of row 0's value in that column.
        if(ctlrList.isEmpty()) {
            return Object.class;
        }
        return getValueAt(0, columnIndex).getClass();
    }

    /**
     * Returns the record itself without locking, so the table shows changes made to it only after
     * a fire call.
     */
    public AtmpPltnVo getControllerInfo(int row) {
        return ctlrList.get(row);
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnValue = null;

        synchronized (ctlrList) {
        	AtmpPltnVo info = ctlrList.get(rowIndex);
            
            // A null entry shows as empty text in every column, which the renderers treat as not
            // "성공".
            if(info == null) {
                return "";
            }
            
            switch (columnIndex) {
                case 0:
                    returnValue = info.getIndex();
                    break;
                case 1:
                    returnValue = info.getATMP_STTN_NMBR();
                    break;
                case 2:
                    returnValue = info.getATMP_STTN_NM();
                    break;
                case 3:
                    // A result of 0 means failure, and any other value counts as success.
                    returnValue = info.getRequestResult() == 0 ? "실패" : "성공";
                    break;
                case 4:
                    returnValue = info.getRequestTime();
                    break;
                case 5:
                    returnValue = info.getValue();
                    break;
            }

            // A column index outside 0 to 5 yields null.
            return returnValue;
        }
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        synchronized (ctlrList) {
        	AtmpPltnVo obj = ctlrList.get(rowIndex);
        	
        	// Only column 0 is written, and value must be an Integer. Other columns are ignored,
        	// and no change event is fired.
        	switch(columnIndex) {
        	case 0:
        		obj.setIndex((Integer)value);
        		break;
        	}
        }
    }

    /**
     * The record argument is not used. A cell-updated event is followed by a full data-changed
     * event, so listeners redraw every row.
     */
    public void setValueAt(AtmpPltnVo obj, int rowIdx, int colIdx) {
        synchronized (ctlrList) {
        	
        }
        
        fireTableCellUpdated(rowIdx, colIdx);
        
        this.fireTableDataChanged();
    }
    
    public void Add(AtmpPltnVo info) {
    	int index = 0;
        synchronized (ctlrList) {
            // The size read under the lock is the row index the new record lands at; with four
            // rows it is inserted as row 4. The event is fired after the lock is released.
            index = ctlrList.size();
            ctlrList.add(info);
        }
    
        fireTableRowsInserted(index, index);
    }
    
    /**
     * The arguments are not used, and all rows are refreshed.
     */
    public void setValue(AtmpPltnVo obj, int viewRow, int modelRow) {
    	this.fireTableDataChanged();
    }
}
/**
 * AtmpTableModel.java의 끝
 */
