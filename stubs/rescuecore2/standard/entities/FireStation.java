/*
 * Stand-in for rescuecore2's FireStation, a kind of building.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class FireStation extends Building {
    public FireStation(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.FIRE_STATION;
    }
}
