/*
 * Stand-in for rescuecore2's AmbulanceTeam.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class AmbulanceTeam extends Human {
    public AmbulanceTeam(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.AMBULANCE_TEAM;
    }
}
