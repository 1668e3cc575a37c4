/*
 * Scores a step by the total repair cost of the blockades on the road shared by the two nodes,
 * each looked up in the world model; non-roads and roads with undefined blockades cost 0. The
 * heuristic is always 0.
 */
package search.cost;

import java.util.Collection;

import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import search.node.Node;

import standard.AlvalinWorldModel;

public class BlockRepairCostFunction extends CostFunction<Node> {
	public final static double MAX_ROAD_LENGTH = 10000;
	AlvalinWorldModel world_;
	
	public BlockRepairCostFunction(AlvalinWorldModel world) {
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
	
	
	public double getCost(Road road) {
		double cost = 0;
		if (!road.isBlockadesDefined()) {
			return cost;
		} 
		// Each ID is cast to Blockade; blockades with repair costs 40 and 25 give 65.
		for (EntityID id: road.getBlockades()) {
			Blockade block = (Blockade) world_.getEntity(id);
			cost += block.getRepairCost();
		}
		return cost;
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		return 0;
	}

}
