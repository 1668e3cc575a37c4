/*
 * An event collection that creates each new fire at the chosen point, using the collection's
 * shared generator and time step 0.
 */
package selderia.fire;

import java.awt.Point;
import java.util.Random;

import selderia.core.MarketEventCollection;

public class FireEventCollection extends MarketEventCollection<FireEvent> {

    public FireEventCollection(int mapSize, long seed) {
        super(mapSize, seed);
    }

    @Override
    public FireEvent newEvent(Point location, Random rand) {
        return new FireEvent(location, rand);
    }
}
