package com.drasatix.iwiz.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Text field cell editor that hands the table a value of the column's class (String, Double or
 * Integer), so every row keeps the types the renderers and calculations read. Text that does not
 * convert is not stored: the cell stays in editing with a red border.
 */
public class IWIZTableEditor extends DefaultCellEditor
{
	private Class type;
	private Object value;

	public IWIZTableEditor(Class type)
	{
		super(new JTextField());
		this.type = type;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		this.value = null;
		((JComponent) getComponent()).setBorder(new LineBorder(Color.BLACK));
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public boolean stopCellEditing()
	{
		// String, Double and Integer all take their text through a String constructor.
		try
		{
			value = type.getConstructor(new Class[] { String.class }).newInstance(new Object[] { super.getCellEditorValue() });
		}
		catch (Exception e)
		{
			((JComponent) getComponent()).setBorder(new LineBorder(Color.RED));
			return false;
		}
		return super.stopCellEditing();
	}

	public Object getCellEditorValue()
	{
		return value;
	}
}
