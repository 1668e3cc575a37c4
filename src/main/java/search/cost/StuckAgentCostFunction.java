/*
 * Scores a step by how many ambulance, police, fire brigade and civilian entities stand on the
 * entity shared by the two nodes, each adding getMaxCost(); the heuristic is always 0.
 */
package search.cost;

import java.util.Collection;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import search.node.Node;

import standard.AlvalinWorldModel;

public class StuckAgentCostFunction extends CostFunction<Node> {
	private final Logger LOG = Logger.getLogger(StuckAgentCostFunction.class);
	AlvalinWorldModel model_;
	
	
	public StuckAgentCostFunction(AlvalinWorldModel model) {
		model_ = model;
	}

	
	@Override
	public double getCost(Node current, Node next, Collection<Node> startNodes, Collection<Node> endNodes) {
		// Every human of the four kinds is rescanned for each scored step, so the time per step
		// grows with their number.
		Collection<StandardEntity> humans = model_.getEntitiesOfType(StandardEntityURN.AMBULANCE_TEAM,
				  StandardEntityURN.POLICE_FORCE,
				  StandardEntityURN.FIRE_BRIGADE,
				  StandardEntityURN.CIVILIAN);
		EntityID commonAreaId = current.getCommonConnection(next);
		double cost = 0;
		for (StandardEntity entity: humans) {
			Human human = (Human) entity;
			EntityID positionId = human.getPosition();
			// Two civilians and one police force on the shared road give 3.0 at the default max
			// cost.
			if (positionId.equals(commonAreaId)) {
				cost += getMaxCost();
			}
		}
		LOG.trace("Stuck cost" + cost);
		return cost;
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		return 0;
	}
	

}
