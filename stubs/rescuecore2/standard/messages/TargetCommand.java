/*
 * Part of the rescuecore2 stand-in: the base of the commands aimed at one entity.
 */
package rescuecore2.standard.messages;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

public abstract class TargetCommand extends Command {
    private final EntityID target;

    protected TargetCommand(EntityID agentID, int time, EntityID target) {
        super(agentID, time);
        this.target = target;
    }

    public EntityID getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return super.toString() + " target " + target;
    }
}
