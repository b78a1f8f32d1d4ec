/*
 * Stand-in for the net.godcode.print library, which no package registry serves: only the members
 * Interest Wizard calls.
 */
package net.godcode.print;

import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;

/**
 * A piece of a DocumentComponent that fits on one page. It paints from the shared point and moves
 * it below what it painted.
 */
public interface ComponentSegment {

	public void paintSegment(Graphics g, PageFormat pageFormat, Point2D compositorPoint);
}
