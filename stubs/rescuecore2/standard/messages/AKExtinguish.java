/*
 * Stand-in for rescuecore2's AKExtinguish: the fire brigade pours water on a building.
 */
package rescuecore2.standard.messages;

import rescuecore2.worldmodel.EntityID;

public class AKExtinguish extends TargetCommand {
    private final int water;

    public AKExtinguish(EntityID agentID, int time, EntityID target, int water) {
        super(agentID, time, target);
        this.water = water;
    }

    public int getWater() {
        return water;
    }

    @Override
    public String toString() {
        return super.toString() + " water " + water;
    }
}
