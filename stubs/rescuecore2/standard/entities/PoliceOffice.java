/*
 * Stand-in for rescuecore2's PoliceOffice, a kind of building.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class PoliceOffice extends Building {
    public PoliceOffice(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.POLICE_OFFICE;
    }
}
