package com.drasatix.iwiz.print;

import com.drasatix.iwiz.Iwiz;
import com.drasatix.iwiz.file.IwizFile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import net.godcode.print.ComponentSegment;
import net.godcode.print.DocumentComponent;

/**
 * This class manages the schedule table onto the page.  Pagination is handled by predicting a number of
 * rows and headers that can fit onto a page.
 * 
 * @see net.godcode.print.DocumentComponent
 *  
 */
public class ScheduleDocumentComponent implements DocumentComponent {

	private IwizFile file;
	private List schedule;
	private IwizPrintableConfig printConfig;
	private double rowRequirements = 0;
	private Stroke gridStroke;

	public ScheduleDocumentComponent(IwizFile file, IwizPrintableConfig printConfig) {
		this.file = file;
		this.schedule = file.getScheduleData();
		this.printConfig = printConfig;
		// Height of one table row; defaults give 1 + 2 + 7 = 10.
		rowRequirements = printConfig.getGridLineWidth() + printConfig.getCellPadY() + printConfig.getScheduleFont().getSize2D();
		gridStroke = new BasicStroke((float) this.printConfig.getGridLineWidth());
	}
	
	/**
	 * Puts the header on the current page, then splits rows into segments, opening a new page list
	 * whenever the predicted height passes the imageable height.
	 */
	public void paginate(PageFormat pageFormat, Point2D compositorPoint, List pages) {
		
		List segments = (List) pages.get(pages.size()-1);
		Font font = printConfig.getScheduleFont();
		float curY = (float) compositorPoint.getY() + font.getSize2D();
		
		segments.add(new ScheduleHeaderSegment());
		// Reserves three more font lines for the header band.
		compositorPoint.setLocation(0, curY += (font.getSize2D() * 3));
		int start = 0, end = 0;
		for (int i=0; i<schedule.size(); i++) {
			end = i;
			if (curY + rowRequirements <= pageFormat.getImageableHeight()) {
				curY += rowRequirements;
			} else {
				// Row i does not fit, so rows start..i-1 close this segment and row i starts the
				// next one, on a new page list where it takes the first row's height.
				segments.add(new ScheduleSegment(start, end-1));
				end = i;
				start = i;
				curY = (float) rowRequirements;
				segments = new ArrayList();
				pages.add(segments);
			}
		}
		// With an empty schedule, end stays 0 while size()-1 is -1, so no row segment is added.
		if (end == schedule.size()-1) {
			segments.add(new ScheduleSegment(start, end));
		}
		compositorPoint.setLocation(0, curY);		
				
	}
	
	/**
	 * This class manages a segment (piece) of the document to be printed.
	 * In this case, the segment is configured to be just the table header section
	 * of the schedule table.
	 * 
	 * @see net.godcode.print.ComponentSegment
	 *  
	 */
	private class ScheduleHeaderSegment implements ComponentSegment {
		
		public void paintSegment(Graphics g, PageFormat pageFormat, Point2D compositorPoint) {
			Graphics2D g2d = (Graphics2D) g;
			Font font = printConfig.getScheduleFont();
			g2d.setFont(font);
			// Each '\n' starts a stacked header line; header i uses getColumnWidth(i), so the
			// config must supply one width per header.
			String[] headers = new String[] {
				"Date", "Amount\nDue or\nReceived", "Expenses", 
				"Transaction Description",	"Num.\nof\nDays",
				"Interest\nRate", "Current\nInterest", "Total\nAccrued\nInterest",
				"Payment\napplied\nto Interest", "Transaction's\nEffect Upon\nPrincipal",
				"Balance"
			};
			float curX = 0;
			float curY = (float) compositorPoint.getY() + font.getSize();
			
			float initialY = (float) compositorPoint.getY();
			g2d.setColor(Color.LIGHT_GRAY);
			// The gray band is four font lines tall, room for three-line headers.
			g2d.fill(new Rectangle2D.Double(0, initialY, pageFormat.getImageableWidth(), font.getSize() * 4));
			
			for (int i=0; i<headers.length; i++) {
				g2d.setColor(printConfig.getScheduleFontColor());
				String[] pieces = headers[i].split("\n");
				for (int p=0; p<pieces.length; p++) {
					double stringWidth = g2d.getFontMetrics(font).getStringBounds(pieces[p], g2d).getWidth();
					// Centers the piece; e.g. a 56-wide column and 20-wide text give an offset of
					// 18.
					double dCenteredX = curX+(printConfig.getColumnWidth(i)-stringWidth)/2.0;
					// Piece p drops p font lines, then curY is put back so every header starts on
					// the same baseline.
					g2d.drawString(pieces[p], (float) dCenteredX, curY+=font.getSize()*p);
					curY-=font.getSize()*p;
				}
				curX += printConfig.getColumnWidth(i);
				if (i < (headers.length-1)) { // no divider after the last column
					g2d.setStroke(gridStroke);
					g2d.setColor(printConfig.getScheduleGridColor());
					g2d.draw(new Line2D.Double(curX, initialY, curX, initialY + font.getSize() * 4));
				}
			}
			// The bottom rule is drawn at the Y handed on to the rows.
			compositorPoint.setLocation(0, curY += (font.getSize2D() * 3));
			
			// Ending header line here...
			g2d.setStroke(gridStroke);
			g2d.setColor(printConfig.getScheduleGridColor());
			g2d.draw(new Line2D.Double(0, curY, pageFormat.getImageableWidth(), curY));
		}
	}
	
	/**
	 * This class manages a segment (piece) of the document to be printed.
	 * In this case, the segment is configured to be the rest of the schedule
	 * table contents with expenses, interest transactions, etc.
	 * 
	 * @see net.godcode.print.ComponentSegment
	 *  
	 */
	private class ScheduleSegment implements ComponentSegment {
		
		private int start = 0;
		private int end = 0;
		private Color cPayment = new Color(204, 221, 232);
		
		ScheduleSegment(int start, int end) {
			this.start = start;
			this.end = end;
		}
		
		public void paintSegment(Graphics g, PageFormat pageFormat, Point2D compositorPoint) {
			Graphics2D g2d = (Graphics2D) g;
			Font font = printConfig.getScheduleFont();
			g2d.setFont(font);
			// The first baseline sits one font size below the segment top.
			float curY = (float) compositorPoint.getY() + font.getSize2D();
			float curX = 0;
			
			for (int i=start; i<=end; i++) {
				if (file.isPaymentRow(i)) {
					g2d.setColor(cPayment);
					// The shading starts a font size plus a grid line above the baseline and is
					// one row tall.
					g2d.fill(new Rectangle2D.Double(curX, curY - (font.getSize2D() + printConfig.getGridLineWidth()), 
							pageFormat.getImageableWidth(), rowRequirements));
				}
				g2d.setColor(printConfig.getScheduleFontColor());
				Object row[] = (Object[]) schedule.get(i);
				for (int col=0; col<row.length; col++) {
					Object value = (row[col] != null) ? row[col] : "";
					// Doubles go through the interest formatter; null cells print as empty text.
					if (value instanceof Double) value = Iwiz.getInterestFormatter().format(value);
					float cellX = curX;
					// Only the description is truncated; other columns are right-aligned with
					// cellPadY as a right inset, e.g. width 56, text 30, pad 2 gives an offset of
					// 24. Text at least as wide as its column stays left-aligned.
					if (col == 3) { // description
						value = fitString(g2d, font, value.toString(), printConfig.getColumnWidth(col));
					} else { // attempt to right-justify other columns
						int vWidth = (int) g2d.getFontMetrics(font).getStringBounds(value.toString(), g).getWidth();
						if (vWidth < printConfig.getColumnWidth(col)) {
							cellX += (printConfig.getColumnWidth(col) - (vWidth + printConfig.getCellPadY()));
						}
					}
					g2d.drawString(value.toString(), cellX, curY);
					curX += printConfig.getColumnWidth(col);
				}
				curX = 0;
				g2d.setStroke(gridStroke);
				g2d.setColor(printConfig.getScheduleGridColor());
				
				// The last row draws the column dividers from the segment top down to its
				// baseline; earlier rows get a rule cellPadY below the baseline.
				if (i >= end) {
					float initialY = (float) compositorPoint.getY();
					for (int col=0; col<(row.length-1); col++) {
						curX += printConfig.getColumnWidth(col);
						g2d.draw(new Line2D.Double(curX, initialY, curX, curY));
					}
				} else {
					g2d.draw(new Line2D.Double(0, curY + printConfig.getCellPadY(), 
							pageFormat.getImageableWidth(), curY + printConfig.getCellPadY()));
					curY += rowRequirements;
				}
			}
			compositorPoint.setLocation(0, curY);
		}
		/**
		 * container must be at least as wide as "..."; otherwise the loop runs out of characters
		 * and substring throws.
		 */
		private String fitString(Graphics g, Font font, String source, int container) {
			FontMetrics metrics = g.getFontMetrics(font);
			double srcWidth = metrics.getStringBounds(source, g).getWidth();
			String fitted = source;
			if (srcWidth > container) {
				// Append '...' to fitted string
				double dotWidth = metrics.getStringBounds("...", g).getWidth();
				int chopChars = 0;
				String chopped = source;
				// Drops one trailing character at a time until the text plus "..." fits.
				while (srcWidth + dotWidth > container) {
					chopped = source.substring(0, source.length()-++chopChars);
					srcWidth = metrics.getStringBounds(chopped, g).getWidth();
				}
				fitted = chopped+"...";
			}
			return fitted;
		}
	}
}
