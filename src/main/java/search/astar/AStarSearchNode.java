/*
 * One entry of an A* frontier: a graph node reached at a path cost through a parent entry, with a
 * heuristic estimate of the rest. A new entry takes its side (start or goal frontier) from its
 * parent. Equality is identity, so a queue removes exactly the entry it is given.
 */
package search.astar;

import search.node.Node;

public class AStarSearchNode {
	private final double pathCost_;
	private final AStarSearchNode parent_;
	private final Node state_;
	private double heuristic_;
	private boolean connectedToStartNode_;
	private boolean connectedToEndNode_;

	public AStarSearchNode(double pathCost, AStarSearchNode parent, Node state) {
		pathCost_ = pathCost;
		parent_ = parent;
		state_ = state;
		if (parent != null) {
			connectedToStartNode_ = parent.connectedToStartNode_;
			connectedToEndNode_ = parent.connectedToEndNode_;
		}
	}

	public Node getState() {
		return state_;
	}

	public AStarSearchNode getParent() {
		return parent_;
	}

	public double getPathCost() {
		return pathCost_;
	}

	public double getHeuristic() {
		return heuristic_;
	}

	public void setHeuristic(double heuristic) {
		heuristic_ = heuristic;
	}

	public boolean isConnectedToStartNode() {
		return connectedToStartNode_;
	}

	public void setConnectedToStartNode(boolean connected) {
		connectedToStartNode_ = connected;
	}

	public boolean isConnectedToEndNode() {
		return connectedToEndNode_;
	}

	public void setConnectedToEndNode(boolean connected) {
		connectedToEndNode_ = connected;
	}

	@Override
	public String toString() {
		return state_ + " cost " + pathCost_;
	}
}
