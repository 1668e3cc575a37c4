/*
 * Stand-in for rescuecore2's AKMove: the agent moves along a path of areas.
 */
package rescuecore2.standard.messages;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

/**
 * A move along the path, to the centre of its last area or to the destination point; the
 * destination is -1, -1 when none is given.
 */
public class AKMove extends Command {
    private final List<EntityID> path;
    private final int destX;
    private final int destY;

    public AKMove(EntityID agentID, int time, List<EntityID> path) {
        this(agentID, time, path, -1, -1);
    }

    public AKMove(EntityID agentID, int time, List<EntityID> path, int destX, int destY) {
        super(agentID, time);
        this.path = new ArrayList<EntityID>(path);
        this.destX = destX;
        this.destY = destY;
    }

    public List<EntityID> getPath() {
        return path;
    }

    public int getDestinationX() {
        return destX;
    }

    public int getDestinationY() {
        return destY;
    }

    @Override
    public String toString() {
        return super.toString() + " path " + path + (destX == -1 ? "" : " to " + destX + "," + destY);
    }
}
