/*
 * Stand-in for rescuecore2's PoliceForce.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class PoliceForce extends Human {
    public PoliceForce(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.POLICE_FORCE;
    }
}
