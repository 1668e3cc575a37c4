/*
 * Stand-in for rescuecore2's AKLoad: the agent loads the civilian into the ambulance.
 */
package rescuecore2.standard.messages;

import rescuecore2.worldmodel.EntityID;

public class AKLoad extends TargetCommand {
    public AKLoad(EntityID agentID, int time, EntityID target) {
        super(agentID, time, target);
    }
}
