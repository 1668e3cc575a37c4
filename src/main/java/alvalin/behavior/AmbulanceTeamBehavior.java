/*
 * Base for behaviors run by an ambulance team agent, which is returned with its concrete type.
 */
package alvalin.behavior;

import alvalin.AlvalinAmbulanceTeam;

public abstract class AmbulanceTeamBehavior extends Behavior<AlvalinAmbulanceTeam> {

    public AmbulanceTeamBehavior(AlvalinAmbulanceTeam agent) {
        super(agent);
    }

    public AlvalinAmbulanceTeam getAmbulanceAgent() {
        return agent_;
    }

}
