package selderia.core.data;

import java.awt.Point;

/**
 * Anything with a map position, such as an agent passed to a cost function.
 */
public interface Locatable {
    Point getLocation();
}
