package com.drasatix.iwiz.gui;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

// Cell Rendering Class

/**
 * An internal class used to format the display of a cell within the GAAP
 * table.
 *
 */
public class IWIZTableRenderer extends DefaultTableCellRenderer
{
	private NumberFormat formatter;
	/**
	 * One static formatter is shared by all renderers. It uses the short date style of the default
	 * locale.
	 */
	private static DateFormat date_formatter =
		DateFormat.getDateInstance(DateFormat.SHORT);

	public Color highlightedColor = new Color(204,221,232);

	/**
	 * Class constructor.
	 */
	public IWIZTableRenderer()
	{
		formatter = NumberFormat.getInstance();
		// Doubles always show exactly two fraction digits. For example, 1234.5 shows as "1,234.50"
		// in a locale that groups with commas.
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Format a double to have 2 fraction digits and a date in short form.
	 */
	public void setValue(Object value)
	{
		if ( (value != null) && (value instanceof Double) )
		{
			Double numberValue = (Double)value;
			value = formatter.format(numberValue.doubleValue());
		}
		else if ( (value != null) && (value instanceof Date) )
		{
			Date dateValue = (Date)value;
			value = date_formatter.format(dateValue);
		}

		super.setValue(value);
	}

	/**
	 * Render differently based on the cell contents. For example, rows with a negative
	 * transaction amount are highlighted.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
	    // get the default container...
        Component cell = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

        // override previous colors if custom selection...
		if ( isSelected )
		{
			// Selection colours are applied again only for editable cells.
			if ( table.isCellEditable(row,column) )
			{
				cell.setForeground(UIManager.getColor("Table.selectionForeground"));
				cell.setBackground(UIManager.getColor("Table.selectionBackground"));
			}
		}
        // if the row's amount is negative, then render differently
        else if ( new Double(table.getValueAt(row,1).toString()).doubleValue() < 0 )
		{
			cell.setForeground(Color.BLACK);
			cell.setBackground(highlightedColor);
        }
		else
		{
			cell.setForeground(Color.BLACK);
			cell.setBackground(Color.WHITE);
		}

	    return cell;
	}
}
