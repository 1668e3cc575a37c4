/*
 * Stand-in for rescuecore2's AKUnload: the agent unloads the civilian it carries.
 */
package rescuecore2.standard.messages;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

public class AKUnload extends Command {
    public AKUnload(EntityID agentID, int time) {
        super(agentID, time);
    }
}
