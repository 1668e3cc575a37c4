/*
 * Stand-in for rescuecore2's Command: what an agent tells the kernel to do in one step.
 */
package rescuecore2.messages;

import rescuecore2.worldmodel.EntityID;

public abstract class Command {
    private final EntityID agentID;
    private final int time;

    protected Command(EntityID agentID, int time) {
        this.agentID = agentID;
        this.time = time;
    }

    /** The agent that gives the command. */
    public EntityID getAgentID() {
        return agentID;
    }

    /** The step it was given in. */
    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
