/*
 * Stand-in for rescuecore2's Point2D: a point in map coordinates.
 */
package rescuecore2.misc.geometry;

public class Point2D {
    private final double x;
    private final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
