/*
 * Stand-in for rescuecore2's Road.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class Road extends Area {
    public Road(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.ROAD;
    }
}
