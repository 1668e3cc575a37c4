/*
 * Scores a step by how many blockades sit on the road shared by the two nodes; non-roads and roads
 * with undefined blockades cost 0, and the heuristic is always 0.
 */
package search.cost;

import java.util.Collection;

import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import search.node.Node;

import standard.AlvalinWorldModel;

public class BlockRatioCostFunction extends CostFunction<Node> {
	public final static double MAX_ROAD_LENGTH = 10000;
	AlvalinWorldModel world_;
	
	public BlockRatioCostFunction(AlvalinWorldModel world) {
		world_ = world;
	}

	@Override
	public double getCost(Node current, Node next, Collection<Node> startNodes, Collection<Node> endNodes) {
		EntityID id = current.getCommonConnection(next);
		StandardEntity entity = world_.getEntity(id);
		double cost;
		if (entity instanceof Road) {
			Road road = (Road) entity;
			cost =getCost(road);
		} else {
			cost = 0;
		}
		return cost;
	}
	
	
	/**
	 * Counts blockades only, whatever their size: a road with 3 blockades costs 3.0.
	 */
	public double getCost(Road road) {
		if (!road.isBlockadesDefined()) {
			return 0.0;
		} 
		return road.getBlockades().size();
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		return 0;
	}

}
