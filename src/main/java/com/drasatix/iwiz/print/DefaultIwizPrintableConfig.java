package com.drasatix.iwiz.print;

import com.drasatix.iwiz.file.IwizFile;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JTable;

/**
 * This class provides a default configuration builder, in case users do not provide their own
 * custom configuration implementation.  Configuration includes things like colors and fonts.
 * 
 * @see com.drasatix.iwiz.print.IwizPrintableConfig
 * 
 */
public class DefaultIwizPrintableConfig implements IwizPrintableConfig {

	private Color cSchedFont = Color.BLACK;
	private Color cSchedGrid = Color.GRAY;
	/**
	 * A null font name selects the default logical font family, at 7 points.
	 */
	private Font fSchedFont = new Font(null, Font.PLAIN, 7);
	private int[] colWidths;
	private double gridLineWidth;
	private double cellPadY;
	
	public DefaultIwizPrintableConfig() {
		// Without a table each of the 11 columns takes a table column's default width, 75, at the
		// same 0.56 scale: 42.
		colWidths = new int[IwizFile.SCHEDULE_FIELD_COUNT];
		Arrays.fill(colWidths, (int) (75 * 0.56));
		this.gridLineWidth = 1;
		this.cellPadY = 2;
	}
	
	public DefaultIwizPrintableConfig(JTable jtable) {
		colWidths = new int[jtable.getColumnCount()];
		for (int i=0; i<colWidths.length; i++) {
			// Printed width is 0.56 of the on-screen width, truncated; e.g. a 100-pixel column
			// becomes 56.
			colWidths[i] = (int) (jtable.getColumnModel().getColumn(i).getWidth() * 0.56);
		}
		this.gridLineWidth = 1;
		this.cellPadY = 2;
	}
	
	/**
	 * col must be below the column count: the JTable's, or 11 without one.
	 */
	public int getColumnWidth(int col) {
		return colWidths[col];
	}

	public Font getScheduleFont() {
		return fSchedFont;
	}
	
	public Color getScheduleFontColor() {
		return cSchedFont;
	}
	
	public Color getScheduleGridColor() {
		return cSchedGrid;
	}
	
	public double getCellPadY() {
		return cellPadY;
	}
	
	public double getGridLineWidth() {
		return gridLineWidth;
	}
}
