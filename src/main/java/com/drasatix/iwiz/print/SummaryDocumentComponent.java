package com.drasatix.iwiz.print;

import com.drasatix.iwiz.Iwiz;
import com.drasatix.iwiz.file.IwizFile;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.godcode.print.ComponentSegment;
import net.godcode.print.DocumentComponent;

/**
 * This class manages the summary block at the end of the printable document.
 * Pagination is handled by attempting to force the data to fit on one
 * page, but if there is not enough room, will flow to another page.
 * 
 * @see net.godcode.print.DocumentComponent
 *  
 */
public class SummaryDocumentComponent implements DocumentComponent {

	private IwizFile file;
	private IwizPrintableConfig printConfig;

	public SummaryDocumentComponent(IwizFile file, IwizPrintableConfig printConfig) {
		this.file = file;
		this.printConfig = printConfig;
	}
	
	/**
	 * Keeps the summary together: when four rows will not fit below the current point, it moves to
	 * a new page.
	 */
	public void paginate(PageFormat pageFormat, Point2D compositorPoint, List pages) {
		
		List segments = (List) pages.get(pages.size()-1);
		Font font = printConfig.getScheduleFont();
		float curY = (float) compositorPoint.getY() + font.getSize2D();
		
		// Four rows of font size plus grid line; defaults give (7 + 1) * 4 = 32.
		if (curY + ((font.getSize2D() + printConfig.getGridLineWidth()) * 4) > pageFormat.getImageableHeight()) {
			segments = new ArrayList();
			pages.add(segments);
		}
		segments.add(new ScheduleSummarySegment());
		// Sets an absolute Y of five rows, 40 by default, not one measured from the current point.
		compositorPoint.setLocation(0, ((font.getSize2D() + printConfig.getGridLineWidth()) * 5));	
	}
	
	/**
	 * This class manages a segment (piece) of the document to be printed.
	 * In this case, the segment is configured to be the schedule's summary
	 * block at the end of the data listing.
	 * 
	 * @see net.godcode.print.ComponentSegment
	 *  
	 */
	private class ScheduleSummarySegment implements ComponentSegment {
		public void paintSegment(Graphics g, PageFormat pageFormat, Point2D compositorPoint) {
			Graphics2D g2d = (Graphics2D) g;
			Font font = printConfig.getScheduleFont();
			// Row pitch for the summary lines, 8 with the defaults.
			float rowHeight = font.getSize2D() + (float) printConfig.getGridLineWidth();	
			// The first baseline is two rows below the point; e.g. a point at 100 gives 116.
			float curY = (float) compositorPoint.getY() + ((font.getSize2D() + (float) printConfig.getGridLineWidth()) * 2);
			// Labels and amounts sit in four fixed columns 100 units apart, whatever the column
			// widths are.
			float x1 = 0, x2 = 100, x3 = 200, x4 = 300;
			g2d.setFont(font);
			g2d.setColor(printConfig.getScheduleFontColor());
			
			NumberFormat nf = Iwiz.getInterestFormatter();
			
			g2d.drawString("Total Payments:", x1, curY);
			// Amounts use the interest formatter, prefixed with "$ ".
			g2d.drawString("$ " + nf.format(file.getTotalPayments()), x2, curY);
			g2d.drawString("Principal Balance:", x3, curY);
			g2d.drawString("$ " + nf.format(file.getPrincipalBalance()), x4, curY);
			
			curY += rowHeight;
			g2d.drawString("Total Interest Earned:", x1, curY);
			g2d.drawString("$ " + nf.format(file.getTotalInterestEarned()), x2, curY);
			g2d.drawString("Unpaid Accrued Interest:", x3, curY);
			g2d.drawString("$ " + nf.format(file.getUnpaidAccruedInterest()), x4, curY);
			
			curY += rowHeight;
			g2d.drawString("Total Interest Paid:", x1, curY);
			g2d.drawString("$ " + nf.format(file.getTotalInterestPaid()), x2, curY);
			g2d.drawString("Total Expenses:", x3, curY);
			g2d.drawString("$ " + nf.format(file.getTotalExpenses()), x4, curY);
			
			curY += rowHeight;
			g2d.drawString("Total Principal Paid:", x1, curY);
			g2d.drawString("$ " + nf.format(file.getTotalPrincipalPaid()), x2, curY);
			g2d.drawString("Total Amount Due:", x3, curY);
			g2d.drawString("$ " + nf.format(file.getTotalAmountDue()), x4, curY);
			
			// Leaves the point at the same fixed five-row Y that paginate set.
			compositorPoint.setLocation(0, ((font.getSize2D() + printConfig.getGridLineWidth()) * 5));
		}
	}
}
