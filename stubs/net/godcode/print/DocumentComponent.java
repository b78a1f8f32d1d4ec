/*
 * Stand-in for the net.godcode.print library, which no package registry serves: only the members
 * Interest Wizard calls.
 */
package net.godcode.print;

import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.util.List;

/**
 * One part of a printed document. It splits itself into ComponentSegments and adds them to the
 * page lists, moving the shared point past what it takes up.
 */
public interface DocumentComponent {

	/**
	 * @param pages a List of pages, each page a List of ComponentSegments
	 */
	public void paginate(PageFormat pageFormat, Point2D compositorPoint, List pages);
}
