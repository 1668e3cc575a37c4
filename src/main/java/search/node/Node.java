/*
 * A point of the search graph: the centre of an area, or the midpoint of a passable edge between
 * two areas. A node knows the ids of the areas it connects; its neighbours are the other nodes of
 * those areas, read from their AreaInfo. Two nodes are equal when they stand at the same point and
 * connect the same areas, so a start node at an area's own position equals the area's centre node.
 */
package search.node;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Edge;
import rescuecore2.worldmodel.EntityID;

import alvalin.geometry.Locator;

import standard.AlvalinWorldModel;

/**
 * A node of the search graph.
 */
public class Node {
	private int id_;
	private final int x_;
	private final int y_;
	private final List<EntityID> connectedIds_ = new ArrayList<EntityID>();

	/**
	 * Set by a search that shows its opened nodes: true for nodes opened from the goal side.
	 */
	public boolean isConnectedToEnd;

	/**
	 * A node at the midpoint of the edge.
	 */
	public Node(Edge edge) {
		this(Locator.getCenter(edge).x, Locator.getCenter(edge).y);
	}

	public Node(int x, int y) {
		x_ = x;
		y_ = y;
	}

	/**
	 * Sets the areas this node belongs to: one for a centre node, two for an edge node.
	 */
	public void setConnectedAreas(Area... areas) {
		connectedIds_.clear();
		for (Area area : areas) {
			connectedIds_.add(area.getID());
		}
	}

	public Collection<EntityID> getConnectedEntityIds() {
		return connectedIds_;
	}

	/**
	 * @return the area of a terminal node
	 */
	public EntityID getConnectedEntityId() {
		return connectedIds_.get(0);
	}

	/**
	 * @return true for a node inside a single area, such as an area's centre
	 */
	public boolean isTerminal() {
		return connectedIds_.size() == 1;
	}

	/**
	 * @return the id of an area both nodes belong to, or null when they share none
	 */
	public EntityID getCommonConnection(Node other) {
		for (EntityID id : connectedIds_) {
			if (other.connectedIds_.contains(id)) {
				return id;
			}
		}
		return null;
	}

	/**
	 * @return the other nodes of the areas this node belongs to
	 */
	public Collection<Node> getNeighbors(AlvalinWorldModel model) {
		List<Node> result = new ArrayList<Node>();
		for (EntityID id : connectedIds_) {
			for (Node node : model.getAreaInfo(id).getNodes()) {
				if (!equals(node)) {
					result.add(node);
				}
			}
		}
		return result;
	}

	public void setId(int id) {
		id_ = id;
	}

	public int getId() {
		return id_;
	}

	public int getX() {
		return x_;
	}

	public int getY() {
		return y_;
	}

	public Point getPosition() {
		return new Point(x_, y_);
	}

	/**
	 * @param step the search step at which the node was opened; nothing in the build displays it,
	 *            so it is not kept
	 */
	public void setOpenStep(int step) {
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Node)) {
			return false;
		}
		Node other = (Node) o;
		return x_ == other.x_ && y_ == other.y_ && connectedIds_.size() == other.connectedIds_.size()
				&& connectedIds_.containsAll(other.connectedIds_);
	}

	@Override
	public int hashCode() {
		int hash = 31 * x_ + y_;
		for (EntityID id : connectedIds_) {
			hash += id.hashCode();
		}
		return hash;
	}

	@Override
	public String toString() {
		return "Node" + id_ + "(" + x_ + "," + y_ + ")" + connectedIds_;
	}
}
