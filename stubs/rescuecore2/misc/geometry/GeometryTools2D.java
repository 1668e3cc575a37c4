/*
 * Stand-in for rescuecore2's GeometryTools2D: polygon helpers over flat x,y vertex arrays.
 */
package rescuecore2.misc.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns flat x,y arrays into points, then computes a polygon's area and centroid from the same
 * shoelace sum that signedArea builds.
 */
public final class GeometryTools2D {
    private GeometryTools2D() {
    }

    /** Turns x0,y0,x1,y1,... into points. */
    public static List<Point2D> vertexArrayToPoints(int[] coords) {
        List<Point2D> points = new ArrayList<Point2D>();
        for (int i = 0; i + 1 < coords.length; i += 2) {
            points.add(new Point2D(coords[i], coords[i + 1]));
        }
        return points;
    }

    /** The polygon's area, non-negative for either winding. */
    public static double computeArea(List<Point2D> points) {
        return Math.abs(signedArea(points));
    }

    /** The polygon's centroid; the mean of the vertices for a degenerate polygon. */
    public static Point2D computeCentroid(List<Point2D> points) {
        double a = signedArea(points);
        double cx = 0;
        double cy = 0;
        int n = points.size();
        if (a == 0) {
            for (Point2D p : points) {
                cx += p.getX() / n;
                cy += p.getY() / n;
            }
            return new Point2D(cx, cy);
        }
        for (int i = 0; i < n; i++) {
            Point2D p = points.get(i);
            Point2D q = points.get((i + 1) % n);
            double cross = p.getX() * q.getY() - q.getX() * p.getY();
            cx += (p.getX() + q.getX()) * cross;
            cy += (p.getY() + q.getY()) * cross;
        }
        return new Point2D(cx / (6 * a), cy / (6 * a));
    }

    private static double signedArea(List<Point2D> points) {
        double sum = 0;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            Point2D p = points.get(i);
            Point2D q = points.get((i + 1) % n);
            sum += p.getX() * q.getY() - q.getX() * p.getY();
        }
        return sum / 2;
    }
}
