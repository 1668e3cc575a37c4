/*
 * Stand-in for rescuecore2's Area: a building or road, a polygon of edges.
 */
package rescuecore2.standard.entities;

import java.awt.Polygon;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

/**
 * An area: its centre (x, y), its outline as edges (the passable ones lead to the neighbours) and
 * the blockades on it.
 */
public abstract class Area extends StandardEntity {
    private List<Edge> edges;
    private List<EntityID> blockades;

    protected Area(EntityID id) {
        super(id);
    }

    public void setEdges(List<Edge> edges) {
        this.edges = edges;
    }

    /** The ids of the blockades on this area, or null when unknown. */
    public List<EntityID> getBlockades() {
        return blockades;
    }

    public void setBlockades(List<EntityID> blockades) {
        this.blockades = blockades;
    }

    public boolean isBlockadesDefined() {
        return blockades != null;
    }

    /** The areas across the passable edges. */
    public List<EntityID> getNeighbours() {
        List<EntityID> result = new ArrayList<EntityID>();
        if (edges != null) {
            for (Edge e : edges) {
                if (e.isPassable()) {
                    result.add(e.getNeighbour());
                }
            }
        }
        return result;
    }

    /** The edge shared with the neighbour, or null when it is no neighbour. */
    public Edge getEdgeTo(EntityID neighbour) {
        if (edges != null) {
            for (Edge e : edges) {
                if (neighbour.equals(e.getNeighbour())) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The outline through the edges' start points. */
    public Shape getShape() {
        Polygon shape = new Polygon();
        if (edges != null) {
            for (Edge e : edges) {
                shape.addPoint(e.getStartX(), e.getStartY());
            }
        }
        return shape;
    }
}
