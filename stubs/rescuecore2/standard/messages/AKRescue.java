/*
 * Stand-in for rescuecore2's AKRescue: the agent digs out the buried human.
 */
package rescuecore2.standard.messages;

import rescuecore2.worldmodel.EntityID;

public class AKRescue extends TargetCommand {
    public AKRescue(EntityID agentID, int time, EntityID target) {
        super(agentID, time, target);
    }
}
