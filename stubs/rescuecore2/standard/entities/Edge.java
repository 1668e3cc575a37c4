/*
 * Stand-in for rescuecore2's Edge: one side of an area's outline.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

/**
 * A side from (startX, startY) to (endX, endY); passable when it is shared with a neighbouring
 * area, a wall when its neighbour is null.
 */
public class Edge {
    private final int startX;
    private final int startY;
    private final int endX;
    private final int endY;
    private final EntityID neighbour;

    public Edge(int startX, int startY, int endX, int endY, EntityID neighbour) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.neighbour = neighbour;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    /** The area on the other side, or null for a wall. */
    public EntityID getNeighbour() {
        return neighbour;
    }

    public boolean isPassable() {
        return neighbour != null;
    }

    @Override
    public String toString() {
        return "Edge (" + startX + "," + startY + ")-(" + endX + "," + endY + ") to " + neighbour;
    }
}
