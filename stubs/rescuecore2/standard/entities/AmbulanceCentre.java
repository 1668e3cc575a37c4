/*
 * Stand-in for rescuecore2's AmbulanceCentre, a kind of building.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class AmbulanceCentre extends Building {
    public AmbulanceCentre(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.AMBULANCE_CENTRE;
    }
}
