/*
 * Tells whether a road is blocked between two points: the straight way between them crosses or
 * starts inside the outline of one of the road's blockades. A blockade without an outline blocks
 * nothing.
 */
package standard.road;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Road;

import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

import standard.AlvalinWorldModel;

public class RoadHelper {

	/**
	 * @return true when a blockade of the road lies on the way from p1 to p2
	 */
	public static boolean isBlocked(Road road, Point p1, Point p2, AlvalinWorldModel model) {
		for (Blockade blockade : model.getBlockades(road)) {
			Polygon outline = Ruler.getOutline(blockade);
			if (outline == null) {
				continue;
			}
			if (outline.contains(p1) || outline.contains(p2)) {
				return true;
			}
			for (int i = 0; i < outline.npoints; i++) {
				int j = (i + 1) % outline.npoints;
				if (Line2D.linesIntersect(outline.xpoints[i], outline.ypoints[i], outline.xpoints[j],
						outline.ypoints[j], p1.x, p1.y, p2.x, p2.y)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return true while the model still holds the blockade
	 */
	public static boolean doesBlockExists(Blockade blockade, AlvalinWorldModel model) {
		return model.getEntity(blockade.getID(), Blockade.class) != null;
	}

	/**
	 * Checks the way from the human to the next area in two parts: from the human to the edge
	 * shared with next, inside the human's road, then from that edge to the centre of next, when
	 * next is a road.
	 */
	public static PathBlockState getPathBlockState(Human human, Area next, AlvalinWorldModel model) {
		Area location = (Area) human.getPosition(model);
		Edge edge = location.getEdgeTo(next.getID());
		if (edge == null) {
			return PathBlockState.NotBlocked;
		}
		Point door = Locator.getCenter(edge);
		if (location instanceof Road && isBlocked((Road) location, Locator.getPosition(human, model), door, model)) {
			return PathBlockState.FirstPartIsBlocked;
		}
		if (next instanceof Road && isBlocked((Road) next, door, Locator.getCenter(next), model)) {
			return PathBlockState.SecondPartIsBlocked;
		}
		return PathBlockState.NotBlocked;
	}
}
