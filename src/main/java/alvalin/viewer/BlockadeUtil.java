/*
 * Turns a java.awt.geom.Area into the flat apex array of a blockade: the x, y pairs of the vertices
 * along the shape's outline, rounded to whole map units.
 */
package alvalin.viewer;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Blockade geometry helpers.
 */
public final class BlockadeUtil {
    private BlockadeUtil() {
    }

    /**
     * The apexes of a shape's outline as x0,y0,x1,y1,...; curves are flattened and a closing
     * vertex that repeats the first one is left out.
     * @param shape the shape
     * @return the apexes
     */
    public static int[] getApexes(java.awt.geom.Area shape) {
        List<Integer> apexes = new ArrayList<Integer>();
        double[] c = new double[6];
        int start = 0;
        for (PathIterator it = shape.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_CLOSE) {
                continue;
            }
            int x = (int)Math.round(c[0]);
            int y = (int)Math.round(c[1]);
            if (type == PathIterator.SEG_MOVETO) {
                start = apexes.size();
            }
            else if (x == apexes.get(start) && y == apexes.get(start + 1)) {
                continue;
            }
            apexes.add(x);
            apexes.add(y);
        }
        int[] result = new int[apexes.size()];
        for (int i = 0; i < result.length; ++i) {
            result[i] = apexes.get(i);
        }
        return result;
    }
}
