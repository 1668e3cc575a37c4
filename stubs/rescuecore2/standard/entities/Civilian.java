/*
 * Stand-in for rescuecore2's Civilian.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class Civilian extends Human {
    public Civilian(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.CIVILIAN;
    }
}
