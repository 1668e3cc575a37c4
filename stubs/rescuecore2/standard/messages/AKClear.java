/*
 * Stand-in for rescuecore2's AKClear: the agent clears the blockade.
 */
package rescuecore2.standard.messages;

import rescuecore2.worldmodel.EntityID;

public class AKClear extends TargetCommand {
    public AKClear(EntityID agentID, int time, EntityID target) {
        super(agentID, time, target);
    }
}
