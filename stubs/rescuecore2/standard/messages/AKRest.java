/*
 * Stand-in for rescuecore2's AKRest: the agent does nothing this step.
 */
package rescuecore2.standard.messages;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

public class AKRest extends Command {
    public AKRest(EntityID agentID, int time) {
        super(agentID, time);
    }
}
