package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.file.IwizFile;

import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

// Table Model

/**
 * An internal group of methods used to control and manipulate the data in a
 * GAAP table.
 *
 */
public class IWIZTableModel extends AbstractTableModel
{
	/**
	 * Each element is an Object[] of 11 values in column order.
	 */
	protected List tblData;

  protected String[] colHead =
    { " \nDate ", "Amount\nDue or\nReceived", " \nExpenses", " \n Transaction Description ", "Num.\n of\nDays", "Interest\nRate", "Current\nInterest", "Total\nAccrued\nInterest", "Payment\napplied\nto Interest", "Transaction's\nEffect Upon\nPrincipal", " \nBalance " };

  // constructor

  public IWIZTableModel(TableModelListener tml,IwizFile file)
  {
    this.addTableModelListener(tml);
    tblData = file.getScheduleData();
  }

  //  Methods.................

  public int getColumnCount()
  {
    return colHead.length;
  }

  public String getColumnName(int i)
  {
    return colHead[i];
  }

  public Class getColumnClass(int colType)
  {
    // Column classes come from the first row's values, so this needs at least one row.
    return getValueAt(0, colType).getClass();
  }

  public int getRowCount()
  {
    return tblData.size();
  }

  /**
   * Inserting at intPos shifts the row at intPos, and every row after it, down by one.
   */
  public void addRow( Object[] obj, int intPos )
  {
	// an intPos of -1 appends the row; otherwise it is inserted at intPos.
	if ( intPos == -1 )
	{
		tblData.add(obj);
		fireTableRowsInserted(tblData.size()-1,tblData.size()-1);
	}
	else
	{
		tblData.add(intPos,obj);
		fireTableRowsInserted(intPos,intPos);
	}
  }

  public void removeRow( int pos )
  {
    tblData.remove(pos);
    fireTableRowsDeleted(pos, pos);
  }

  public Object getValueAt(int row, int col)
  {
    Object[] o = (Object[])tblData.get(row);
    return o[col];
  }

  // ask a cell if it is editable...
  public boolean isCellEditable(int row, int col)
  {
    // Columns 0 to 3 and 5 are editable. Column 4 and columns 6 to 10 are not.
    if ( (col < 6) && (col != 4) )
      return true;
    else
      return false;
  }

  /*********************************************************
    set the value of a cell object at the designated
    col and row indexes...
  *********************************************************/
  public void setValueAt(Object obj, int row, int col)
  {
    // The row array is updated in place, and only index col changes.
    Object[] objRow = (Object[])tblData.get(row);

    for ( int i = 0 ; i < IwizFile.SCHEDULE_FIELD_COUNT ; i++ )
      if ( i == col )
        objRow[col] = obj;

    tblData.set(row, objRow);
    fireTableCellUpdated(row,col);
  }
}
