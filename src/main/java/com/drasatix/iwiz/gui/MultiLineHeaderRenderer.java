package com.drasatix.iwiz.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header renderer that shows each '\n' separated part of the column name as its own
 * centred line, e.g. "Num.\n of\nDays" as three stacked lines.
 */
public class MultiLineHeaderRenderer extends JList implements TableCellRenderer
{
	public MultiLineHeaderRenderer()
	{
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder")); //$NON-NLS-1$
		((JLabel) getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// take the look of the table's own header...
		JTableHeader header = table.getTableHeader();
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setFont(header.getFont());

		setListData(String.valueOf(value).split("\n")); //$NON-NLS-1$
		return this;
	}
}
