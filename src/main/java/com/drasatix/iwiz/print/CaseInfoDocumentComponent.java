package com.drasatix.iwiz.print;

import com.drasatix.iwiz.file.CaseInformation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.util.List;

import net.godcode.print.ComponentSegment;
import net.godcode.print.DocumentComponent;

/**
 * Adds one case-information block to the current last page; its segment paints at the top of the
 * page no matter where the compositor point stands.
 */
public class CaseInfoDocumentComponent implements DocumentComponent {

	private CaseInformation ci;
	private IwizPrintableConfig printConfig;
	
	public CaseInfoDocumentComponent(CaseInformation ci, IwizPrintableConfig printConfig) {
		this.ci = ci;
		this.printConfig = printConfig;
	}
	
	public void paginate(PageFormat pageFormat, Point2D compositorPoint, List pages) {
		// Appends to the last page list, so at least one page list must exist before this runs.
		List segments = (List) pages.get(pages.size()-1);
		segments.add(new CaseInfoSegment());
		// Reserves the tallest block, set as an absolute Y: two 12-point header lines, then seven
		// schedule-font lines down to the point its segment leaves; e.g. the default 7-point font
		// gives 73.
		compositorPoint.setLocation(0, 12 * 2 + printConfig.getScheduleFont().getSize() * 7);
	}
	
	/**
	 * This class manages a segment (piece) of the document to be printed.
	 * In this case, the segment is configured to be the case information 
	 * block at the top of a page of printed output (only need one).
	 * 
	 * @see net.godcode.print.ComponentSegment
	 *  
	 */
	private class CaseInfoSegment implements ComponentSegment {
		
		public void paintSegment(Graphics g, PageFormat pageFormat, Point2D compositorPoint) {
			Graphics2D g2d = (Graphics2D) g;
			Font font = printConfig.getScheduleFont();
			Font fPrev = g2d.getFont();
			Color cPrev = g2d.getColor();
			g2d.setFont(font);
			g2d.setColor(printConfig.getScheduleFontColor());
			Font headerFont = new Font(font.getFontName(), font.getStyle(), 12);
			float dCurX = (float) compositorPoint.getX();
			// The first baseline is one 12-point header line down from the top, ignoring the
			// point's Y.
			float dCurY = headerFont.getSize2D();
			if (ci.getClientName() != null && ci.getClientName().length() > 0) {
				g2d.setFont(headerFont);
				g2d.drawString("Client:", dCurX, dCurY);
				// The name's X is fixed at 12*2+12 = 36 and does not follow dCurX.
				g2d.drawString(ci.getClientName(), headerFont.getSize()*2+12, dCurY);
			}
			if (ci.getOther() != null && ci.getOther().length() > 0) {
				g2d.setFont(headerFont);
				g2d.drawString(ci.getOther(), dCurX, dCurY+=headerFont.getSize());
			}
			// courtY marks the row where two columns start: court and case number on the left,
			// firm address at X 200 on the right.
			float courtY = dCurY += font.getSize()*2;
			if (ci.getCourtName() != null && ci.getCourtName().length() > 0) {
				g2d.setFont(font);
				g2d.drawString("Court:", dCurX, courtY);
				g2d.drawString(ci.getCourtName(), dCurX+(font.getSize()*2+10), dCurY);
			}
			if (ci.getCaseNumber() != null && ci.getCaseNumber().length() > 0) {
				g2d.setFont(font);
				g2d.drawString("Case Number:", dCurX, dCurY+=font.getSize());
				g2d.drawString(ci.getCaseNumber(), dCurX+(font.getSize()*2+30), dCurY);
			}
			if (ci.getFirmName() != null && ci.getFirmName().length() > 0) {
				g2d.setFont(font);
				g2d.drawString(ci.getFirmName(), 200, courtY);
			}
			if (ci.getStreet() != null && ci.getStreet().length() > 0) {
				g2d.setFont(font);
				g2d.drawString(ci.getStreet(), 200, courtY+=font.getSize());
			}
			if (ci.getCity() != null && ci.getCity().length() > 0) {
				g2d.setFont(font);
				g2d.drawString(ci.getCity() + ", " + ci.getState() + ", " + ci.getZip(), 200, courtY+=font.getSize());
			}
			// Restores the previous font and color so later segments paint unaffected.
			g2d.setFont(fPrev);
			g2d.setColor(cPrev);
			// The next Y follows the right-hand column's last line plus three font lines.
			compositorPoint.setLocation(dCurX, courtY+=(font.getSize()*3));
		}
	}
	
}
