/*
 * Stand-in for the net.godcode.print library, which no package registry serves: only the members
 * Interest Wizard calls.
 */
package net.godcode.print;

import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays DocumentComponents out on pages. Subclasses fill components and read back pages, a List of
 * page Lists of ComponentSegments.
 */
public class DocumentCompositorImpl {

	protected List components = new ArrayList();

	protected List pages = new ArrayList();

	/**
	 * Where the next component starts; each component moves it on.
	 */
	protected Point2D point = new Point2D.Double();

	/**
	 * Hands every component, in order, the page format, the shared point and the pages list.
	 */
	public void paginate(PageFormat pageFormat) {
		for (int i = 0; i < components.size(); i++) {
			((DocumentComponent) components.get(i)).paginate(pageFormat, point, pages);
		}
	}
}
