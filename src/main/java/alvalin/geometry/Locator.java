/*
 * Converts rescue-simulator map objects (edges, areas, entities, humans) into AWT geometry:
 * points, lines and bounding rectangles in world coordinates. All methods are static and keep no
 * state; the entity-based lookups resolve locations through the given world model, and the id and
 * human variants build on getPosition.
 */
package alvalin.geometry;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import rescuecore2.misc.Pair;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

/**
 * Utility class for getting the coordinate from those objects.
 */
public class Locator {
	
	/**
	 * Get the center point of the {@link Edge}.
	 * @param edge the target {@link Edge}
	 * @return the center point of the {@link Edge}
	 */
	public static Point getCenter(Edge edge) {
		// Integer division truncates, so the midpoint is rounded toward zero; for example, start x
		// 1 and end x 4 give x 2.
		int x = (edge.getStartX() + edge.getEndX()) / 2;
		int y = (edge.getStartY() + edge.getEndY()) / 2;
		return new Point(x, y);
	}

	/**
	 * Get the center point of the {@link Area}.
	 * @param area the target {@link Area}
	 * @return the center point of the {@link Area}
	 */
	public static Point getCenter(Area area) {
		// Uses the coordinates stored on the area itself rather than deriving a centre from its
		// edges.
		int x  = area.getX();
		int y  = area.getY();
		return new Point(x, y);
	}

  /**
   * Get the line of the {@link Edge}.
   * @param edge the target {@link Edge}
   * @return the line of the {@link Edge}
   */
  public static Line2D getLine(Edge edge) {
  	int x = edge.getStartX();
  	int y = edge.getStartY();
  	Point p1 = new Point(x, y);
  	x = edge.getEndX();
  	y = edge.getEndY();
  	Point p2 = new Point(x, y);
  	return new Line2D.Double(p1, p2);
  }
  
  /**
   * Get the end point after the extension.
   * @param p1 the start point of extension
   * @param p2 the end point of extension
   * @param dist the length of the extension
   * @return the extended point
   */
  public static Point getExtensionPoint(Point p1, Point p2, int dist) {
  	// The ratio (d + dist) / d scales the vector p1 to p2 so the result lies dist beyond p2 on the
  	// same line; with d 50, dist 50 and p1 (0,0), p2 (30,40), r is 2 and the result is (60,80). p1
  	// and p2 must differ, since with d zero the ratio is not finite.
  	int d = Ruler.getDistance(p1, p2);
  	double r = (double)(d + dist) / (double)d;
  	int dx = p2.x - p1.x;
  	int dy = p2.y - p1.y;
  	// The product is truncated toward zero when cast back to int.
  	int x  = (int)(p1.x + r * dx);
  	int y  = (int)(p1.y + r * dy);
  	return new Point(x, y);
  }

  /**
   * Get the position of the entity.
   * @param entity the target entity
   * @param model the world model
   * @return the position of the entity, or null if it has no location
   */
  public static Point getPosition(StandardEntity entity, AlvalinWorldModel model) {
    // The location comes from the world model, so a human standing inside another entity reports
    // that entity's position; a null pair means no known location.
    Pair<Integer, Integer> pair = entity.getLocation(model);
    if(pair==null){
    	return null;
    }
    return new Point(pair.first(), pair.second());
  }
  /**
   * Get the position of the entity with the given id.
   * @param id the id of the target entity
   * @param model the world model
   * @return the position of the entity, or null if it has no location
   */
  public static Point getPosition(EntityID id, AlvalinWorldModel model) {
    StandardEntity entity = model.getEntity(id);
    return getPosition(entity, model);
  }
  
  /**
   * ラウンド内の歩行者のいる領域をあらわすRectangleを返す
   * @param human 歩行者クラス
   * @return 歩行者のいる領域をあらわすRectangleオブジェクト
   */
  public static Rectangle getBounds(final Human human, final AlvalinWorldModel model) {
  	// Half the side of a square centred on the human, in map units.
  	double s = 1000.0;
    Point p   = getPosition(human, model);
    // For a human at (5000,3000) this is the square from (4000,2000) to (6000,4000); getBounds
    // then gives the smallest integer Rectangle enclosing it.
    Rectangle2D rect = new Rectangle2D.Double(p.x-s, p.y-s, s*2.0, s*2.0);
    return rect.getBounds();
  }
}
