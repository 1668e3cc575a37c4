/*
 * Stand-in for rescuecore2's Refuge, a kind of building.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class Refuge extends Building {
    public Refuge(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.REFUGE;
    }
}
