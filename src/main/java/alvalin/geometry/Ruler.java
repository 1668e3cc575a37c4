/*
 * Measures distances on the map: between two points, and from a point to a blockade's outline.
 * All methods are static and round down to whole map units.
 */
package alvalin.geometry;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;

import rescuecore2.standard.entities.Blockade;

/**
 * Utility class for measuring distances.
 */
public class Ruler {

	/**
	 * @return the straight-line distance between the two points
	 */
	public static int getDistance(Point p1, Point p2) {
		return (int) p1.distance(p2);
	}

	/**
	 * Distance from a point to the nearest point of the blockade's outline, 0 inside it. A
	 * blockade without an outline is measured from its own position.
	 *
	 * @param block the blockade
	 * @param p the point, such as an agent's position
	 * @return the distance in map units
	 */
	public static int getDistanceToBlock(Blockade block, Point p) {
		Polygon outline = getOutline(block);
		if (outline == null) {
			return getDistance(p, new Point(block.getX(), block.getY()));
		}
		if (outline.contains(p)) {
			return 0;
		}
		double min = Double.POSITIVE_INFINITY;
		for (int i = 0; i < outline.npoints; i++) {
			int j = (i + 1) % outline.npoints;
			min = Math.min(min, Line2D.ptSegDist(outline.xpoints[i], outline.ypoints[i],
					outline.xpoints[j], outline.ypoints[j], p.x, p.y));
		}
		return (int) min;
	}

	/**
	 * @return the blockade's outline from its apexes, or null when it has none
	 */
	public static Polygon getOutline(Blockade block) {
		if (!block.isApexesDefined() || block.getApexes().length < 2) {
			return null;
		}
		int[] apexes = block.getApexes();
		Polygon outline = new Polygon();
		for (int i = 0; i + 1 < apexes.length; i += 2) {
			outline.addPoint(apexes[i], apexes[i + 1]);
		}
		return outline;
	}
}
