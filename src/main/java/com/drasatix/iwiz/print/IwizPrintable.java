package com.drasatix.iwiz.print;

import com.drasatix.iwiz.file.IwizFile;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import net.godcode.print.ComponentSegment;
import net.godcode.print.DocumentCompositorImpl;

/**
 * This class serves as the Printable backbone for Iwiz.  It takes an IwizFile instance,
 * builds a data model from it, and paints it upon print requests from the JRE.  
 * 
 * @see java.awt.print.Printable
 * 
 */
public class IwizPrintable extends DocumentCompositorImpl implements Printable {
	
	private IwizFile iwFile;
	private IwizPrintableConfig printConfig;
	
	public IwizPrintable(IwizFile iwFile) {
		this(iwFile, new DefaultIwizPrintableConfig());
	}

	public IwizPrintable(IwizFile iwFile, IwizPrintableConfig printConfig) {
		this.iwFile = iwFile;
		this.printConfig = printConfig;
		
		// Order here is the order on paper; each component paginates from the point the previous
		// one left.
		components.add(new CaseInfoDocumentComponent(this.iwFile.getCaseInformation(), this.printConfig));
		components.add(new ScheduleDocumentComponent(this.iwFile, this.printConfig));
		components.add(new SummaryDocumentComponent(this.iwFile, this.printConfig));		
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Paginates once, on the first request for page 0; the print system may ask for a page
		// more than once, and a filled pages list stops repagination.
		if (pageIndex == 0 && pages.size() == 0) {
			// Components append to the last page list, so one must exist before paginating.
			pages.add(new ArrayList());
			this.paginate(pageFormat);
			// Pagination moves the point, so it is reset before painting.
			point.setLocation(0,0);
		}

		if (pageIndex >= pages.size())
			return NO_SUCH_PAGE;

		// Get our graphics object and set up our initial origin position.
		Graphics2D g2d = (Graphics2D) g;
		// Moves the origin to the imageable corner so segments can draw from (0,0).
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		this.paintPage(pageIndex, g2d, pageFormat);
		
		return Printable.PAGE_EXISTS;
	}
	
	private void paintPage(int pageIndex, Graphics2D g2d, PageFormat pageFormat) {
		// Every page starts painting from the top-left corner.
		point.setLocation(0, 0);
		List page = (List) pages.get(pageIndex);
		for (int i=0; i<page.size(); i++) {
			ComponentSegment segment = (ComponentSegment) page.get(i);
			segment.paintSegment(g2d, pageFormat, point);
		}
	}
}
