/*
 * Penalizes stepping through a burning building: a shared building whose fieryness is in
 * Building.BURNING costs getMaxCost(), and anything else costs 0. The heuristic checks the
 * entities connected to either node and returns the cost of the first building it meets, or 0 when
 * there is none.
 */
package search.cost;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityConstants;
import rescuecore2.worldmodel.EntityID;

import search.node.Node;

import standard.AlvalinWorldModel;

public class BurningBuildingCostFunction extends CostFunction<Node> {
	@SuppressWarnings("unused")
	private static final Logger LOG = Logger.getLogger(BurningBuildingCostFunction.class);
	
	AlvalinWorldModel world_;
	
	public BurningBuildingCostFunction(AlvalinWorldModel world) {
		world_ = world;
	}

	@Override
	public double getCost(Node current, Node next, Collection<Node> startNodes, Collection<Node> endNodes) {
		EntityID id = current.getCommonConnection(next);
		StandardEntity entity = world_.getEntity(id);
		double cost;
		if (entity instanceof Building) {
			Building building = (Building) entity;
			cost =getCost(building);
		} else {
			cost = 0;
		}
		return cost;
	}
	
	
	public double getCost(Building building) {
		double cost;
		// Undefined fieryness is treated as not burning.
		if (building.isFierynessDefined()) {
			StandardEntityConstants.Fieryness fieryness = building.getFierynessEnum();
			if (Building.BURNING.contains(fieryness)) {
				cost = getMaxCost();
			} else {
				cost = 0;
			}
		} else {
			cost = 0;
		}
		return cost;
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		Set<EntityID> ids = new HashSet<EntityID>();
		ids.addAll(node.getConnectedEntityIds());
		ids.addAll(goal.getConnectedEntityIds());
		// HashSet order decides which building is checked first when several are connected.
		for (EntityID id: ids) {
			StandardEntity entity = world_.getEntity(id);
			if (entity instanceof Building) {
				return getCost((Building) entity);
			}
		}
		return 0;
	}

}
