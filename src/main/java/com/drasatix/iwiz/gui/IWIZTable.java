package com.drasatix.iwiz.gui;

import com.drasatix.iwiz.file.IwizFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table used to display the data in a generally accepted accounting principles (G.A.A.P.)
 * spreadsheet.
 *
 */
public class IWIZTable extends JScrollPane
{
	private MyJTable table;
	private IWIZTableModel tableModel;
	private IWIZTableRenderer iwizCellRenderer = new IWIZTableRenderer();
	public InterestWizardEventHandler iwizEventHandler;

	public IWIZTable(InterestWizardEventHandler iwizEH,IwizFile file)
	{
		// setting up tableModel...

		// the Interest Wizard Event Handler
		iwizEventHandler = iwizEH;

		// the Table's Model
		tableModel = new IWIZTableModel(iwizEventHandler,file);

		//Create our table with our the tableModel
		table = newTable();

		this.setPreferredSize(new Dimension(843,400));
		this.setMaximumSize(new Dimension(843,400));
		this.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		table.getTableHeader().setOpaque(false);
		this.setBorder(BorderFactory.createEmptyBorder());
		this.getViewport().setBackground(Color.WHITE);
		this.setViewportView(table);
	}

	public JTable getTable()
	{
		return table;
	}

	public MyJTable newTable()
	{
		// Builds the table over whatever tableModel holds at the time, so tableModel must be
		// assigned before this is called.
		MyJTable new_table = new MyJTable(tableModel);

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration e = new_table.getColumnModel().getColumns();

		while (e.hasMoreElements())
		{
			((TableColumn)e.nextElement()).setHeaderRenderer(renderer);
		}

		/*********************************************************
		     set the behavior of the table...
		*********************************************************/
		// allow cell selection...
		new_table.setCellSelectionEnabled(true);

		// disallow reordering of columns...
		new_table.getTableHeader().setReorderingAllowed(false);

		// set autoResize mode to OFF...
		new_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// initialize the column widths...
		initColumnWidth(new_table);

		// assign the cell render to all columns of the table...
		setCellRenderers(new_table);

		// assign the cell editor to all columns of the table...
		setCellEditors(new_table);

		new_table.setOpaque(false);

		return new_table;
	}

	/**
	 * private method that initializes the width of each column...
	 */
	private void initColumnWidth(JTable the_table)
	{
		TableColumn col = null;

		// Gives one width per model column, in colHead order, and the loop assumes exactly 11
		// columns. The widths total 834, which is 9 less than the 843 preferred width of the
		// scroll pane.
		int colWidth[] = { 65, 70, 70, 150, 45, 57, 57, 70, 80, 90, 80 };

		for ( int cnt = 0 ; cnt < IwizFile.SCHEDULE_FIELD_COUNT ; cnt++ )
		{
			col = the_table.getColumnModel().getColumn(cnt);
			col.setPreferredWidth(colWidth[cnt]);
			// columns are not resizable
			col.setResizable(false);
		}
	}

	public void setCellRenderers(JTable the_table)
	{
		// defaults all columns at first
		for ( int i = 0 ; i < IwizFile.SCHEDULE_FIELD_COUNT ; i++ )
		{
			// All columns share one renderer instance.
			the_table.getColumnModel().getColumn(i).setCellRenderer(iwizCellRenderer);
		}
		// need to set column 3 to left justify
		the_table.getColumnModel().getColumn(3).setCellRenderer(new IWIZTableRenderer());
		((IWIZTableRenderer)(the_table.getColumnModel().getColumn(3).getCellRenderer())).setHorizontalAlignment(SwingConstants.LEFT);
	}

	public void setCellEditors(JTable the_table)
	{
		// Each editor's type matches the value type that doAddNewRow puts in that column.
		the_table.getColumnModel().getColumn(0).setCellEditor(new IWIZTableEditor(String.class));

		the_table.getColumnModel().getColumn(1).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(2).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(3).setCellEditor(new IWIZTableEditor(String.class));

		the_table.getColumnModel().getColumn(4).setCellEditor(new IWIZTableEditor(Integer.class));

		the_table.getColumnModel().getColumn(5).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(6).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(7).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(8).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(9).setCellEditor(new IWIZTableEditor(Double.class));

		the_table.getColumnModel().getColumn(10).setCellEditor(new IWIZTableEditor(Double.class));
	}

	/**
	 * The selected column, selected rows and editing row are read first, because cancelling the
	 * edit and clearing the selection reset them. Only columns 1 and 5 take the value. A row that
	 * is both edited and selected is written twice with the same value.
	 */
	public void insertValue(Double val)
	{
		// get the currently selected column...
		int col = table.getSelectedColumn();

		// get the array of currently selected rows...
		int[] intRows = table.getSelectedRows();

		// get the row currently being edited if there is a row being edited...
		int intEditingRow = table.getEditingRow();

		// cancel any cell editing that currently exists...
		if ( table.getCellEditor() != null )
		{
			table.getCellEditor().cancelCellEditing();
		}

		// need to clear any selected rows
		table.clearSelection();

		// only the amount and interest rate columns accept an inserted value
		if ( col == 1 || col == 5 )
		{
			if ( intEditingRow >= 0 )
				table.setValueAt(val,intEditingRow,col);

			for ( int i = 0 ; i < intRows.length ; i++ )
				table.setValueAt(val,intRows[i],col);
		}
	}

	/**
	 * A row being edited takes precedence over a selected row, and the new blank row is inserted
	 * at that index. With neither, the row is appended (position -1). The edit is cancelled first,
	 * so its pending value is never committed.
	 */
	public void doAddNewRow()
	{
		// get the row currently being edited if there is a row being edited...
		int intEditingRow = table.getEditingRow();

		// get the row currently selected if there is NOT a row being edited...
		int intSelectedRow = table.getSelectedRow();

		if ( intEditingRow >= 0 )
		{
			// cancel any cell editing that currently exists...
			if ( table.getCellEditor() != null )
			{
				table.getCellEditor().cancelCellEditing();
			}

			// need to clear any selected rows
			table.clearSelection();

			// Columns 0 and 3 hold Strings, column 4 an Integer and the rest Doubles.
			// getColumnClass reads these types from row 0, so every row must keep them.
			tableModel.addRow(new Object[] { "", new Double(0), new Double(0), "", new Integer(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0) }, intEditingRow);
		}
		else if ( intSelectedRow >= 0 )
		{
			// cancel any cell editing that currently exists...
			if ( table.getCellEditor() != null )
			{
				table.getCellEditor().cancelCellEditing();
			}

			// need to clear any selected rows
			table.clearSelection();

			tableModel.addRow(new Object[] { "", new Double(0), new Double(0), "", new Integer(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0) }, intSelectedRow);
		}
		else
			tableModel.addRow(new Object[] { "", new Double(0), new Double(0), "", new Integer(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0), new Double(0) }, -1);
	}

	/**
	 * rowData needs at least 11 entries and is changed in place. A null entry becomes "", and an
	 * empty numeric entry becomes "0". For example, a null at index 4 becomes Integer 0. Text that
	 * does not parse, such as "3.5" in column 4, throws NumberFormatException.
	 */
	public void doAddRows(Object[] rowData)
	{
		// empty numeric values become "0" so they can be parsed
		for (int i=0; i < rowData.length; i++)
			{
				if (rowData[i] == null) rowData[i] = "";
				if ("".equals(rowData[i]) && i != 0 && i != 3) rowData[i] = "0";
			}
		// end of String conversion
		tableModel.addRow(new Object[] { rowData[0], new Double (rowData[1].toString()), new Double (rowData[2].toString()), rowData[3], new Integer (rowData[4].toString()), new Double (rowData[5].toString()), new Double (rowData[6].toString()), new Double (rowData[7].toString()), new Double (rowData[8].toString()), new Double (rowData[9].toString()), new Double (rowData[10].toString()) }, -1);
	}

	/**
	 * Uses the same precedence as doAddNewRow. With no row being edited or selected, nothing is
	 * removed.
	 */
	public void doRemoveRow()
	{
		// get the row currently being edited if there is a row being edited...
		int intEditingRow = table.getEditingRow();

		// get the row currently selected if there is NOT a row being edited...
		int intSelectedRow = table.getSelectedRow();

		if ( intEditingRow >= 0 )
		{
			// cancel any cell editing that currently exists...
			if ( table.getCellEditor() != null )
			{
				table.getCellEditor().cancelCellEditing();
			}

			// need to clear any selected rows
			table.clearSelection();

			tableModel.removeRow(intEditingRow);
		}
		else if ( intSelectedRow >= 0 )
		{
			// cancel any cell editing that currently exists...
			if ( table.getCellEditor() != null )
			{
				table.getCellEditor().cancelCellEditing();
			}

			// need to clear any selected rows
			table.clearSelection();

			tableModel.removeRow(intSelectedRow);
		}
	}

	// pass the new IwizFile model to the internal TableModel...

	public void changeModelFile(IwizFile file)
	{
		// Replaces both the model and the table, so a table obtained earlier from getTable no
		// longer belongs to this pane.
		tableModel = new IWIZTableModel(iwizEventHandler,file);
		table = newTable();
		this.setViewportView(table);
	}

	public void update()
	{
		// need to clear any selected rows
		table.clearSelection();

		// cancel any cell editing that currently exists...
		if ( table.getCellEditor() != null )
		{
			// The edit is cancelled before the refresh, so a stale editor value is not written
			// over the reloaded data.
			table.getCellEditor().cancelCellEditing();
			}

		this.tableModel.fireTableDataChanged();
	}

	private class MyJTable extends JTable
	{
		public MyJTable() {
				super();
		}

		public MyJTable(int numRows, int numColumns) {
				super(numRows, numColumns);
		}

		public MyJTable(Object[][] rowData, Object[] columnNames) {
				super(rowData, columnNames);
		}

		public MyJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
				super(dm, cm, sm);
		}

		public MyJTable(TableModel dm, TableColumnModel cm) {
				super(dm, cm);
		}

		public MyJTable(TableModel dm) {
				super(dm);
		}

		public MyJTable(Vector rowData, Vector columnNames) {
				super(rowData, columnNames);
		}

		/****************************************************************
		this method colors entire background color of cells depending
		upon whether the row is even or odd...
		****************************************************************/
		public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
		{
			// The background set here replaces whatever the cell renderer chose, because it is
			// applied after super.prepareRenderer. Unselected cells on even rows (0, 2, ...) are
			// green and all other cells are white.
			Component comp = super.prepareRenderer(renderer, row, col);

			if(row % 2 == 0 && !this.isCellSelected(row, col)) comp.setBackground(new Color(152,251,152));
			else comp.setBackground(Color.white);

			return comp;
		}
	}
}
