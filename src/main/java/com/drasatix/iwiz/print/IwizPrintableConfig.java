package com.drasatix.iwiz.print;

import java.awt.Color;
import java.awt.Font;

/**
 * This interface defines a configuration interface that is required for print jobs.
 * Implement your own or use the provided default implementation.
 * 
 * @see com.drasatix.iwiz.print.DefaultIwizPrintableConfig
 * 
 */
public interface IwizPrintableConfig {

	/**
	 * This method should return the width (in the current page's width units) that a specified column
	 * internally in Iwiz has been given.  It is used as a guideline for laying out the schedule
	 * columns on the printed page.
	 * 
	 * @param col Index of column in the Iwiz schedule table
	 * @return Guideline width measurement for the specified column
	 */
	public int getColumnWidth(int col);
	
	/**
	 * This method should return the Font object to use for text painting onto the page.
	 * 
	 * @return Font to use in printing the file data and structure. 
	 */
	public Font getScheduleFont();
	
	/**
	 * This method should return the Color object to use for text painting onto the page.
	 * 
	 * @return Color to use in painting the text data
	 */
	public Color getScheduleFontColor();
	
	/**
	 * This method should return the Color object to use for painting the table grid structure onto the page.
	 * 
	 * @return Color to use in painting the grid structure
	 */
	public Color getScheduleGridColor();
	
	/**
	 * This method should return a line width (in points) to use in painting the grid structure onto the page.
	 * 
	 * @return Line width to use in painting the grid structure
	 */
	public double getGridLineWidth();
	
	/**
	 * This method should return the additional padding buffer height the margin to use in painting the grid structure onto the page.
	 * 
	 * @return Additional height buffer to add to a row's height
	 */
	public double getCellPadY();
}
