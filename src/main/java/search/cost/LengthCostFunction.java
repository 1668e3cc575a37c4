/*
 * Scores a step by the straight-line distance between the two node positions; the heuristic is
 * the straight-line distance to the goal, so it never overestimates.
 */
package search.cost;

import java.util.Collection;

import search.node.Node;

import standard.AlvalinWorldModel;

public class LengthCostFunction extends CostFunction<Node> {
	AlvalinWorldModel world_;

	public LengthCostFunction(AlvalinWorldModel world) {
		world_ = world;
	}

	@Override
	public double getCost(Node current, Node next, Collection<Node> startNodes, Collection<Node> endNodes) {
		return current.getPosition().distance(next.getPosition());
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		return node.getPosition().distance(goal.getPosition());
	}
}
