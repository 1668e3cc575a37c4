/*
 * Scores a step as 0 or positive infinity, depending on whether the road shared by the two nodes
 * is blocked between their positions; the heuristic is always 0. In fire mode, a step whose
 * current node lies within MAX_FIRE_DISTANCE of any end node costs 0 with no blockade check.
 */
package search.cost;

import java.awt.Point;
import java.util.Collection;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import alvalin.geometry.Ruler;

import search.node.Node;

import standard.AlvalinWorldModel;
import standard.road.RoadHelper;

public class AdvancedBlockCostFunction extends CostFunction<Node> {
	private final static Logger LOG = Logger.getLogger(AdvancedBlockCostFunction.class);
	
	public final static double MAX_ROAD_LENGTH = 10000;
	public final static double MAX_FIRE_DISTANCE = 10000;
	
	public boolean isForFireSearch = false;
	AlvalinWorldModel world_;
	
	public AdvancedBlockCostFunction(AlvalinWorldModel world, boolean forFireSearch) {
		world_ = world;
		isForFireSearch = forFireSearch;
	}

	@Override
	public double getCost(Node current, Node next, Collection<Node> startNodes, Collection<Node> endNodes) {
		if (isForFireSearch) {
			// With no end nodes the minimum stays at Integer.MAX_VALUE and the road check runs; a
			// nearest end node 8000 away gives 0, one 12000 away goes on to the check.
			int minDistance = Integer.MAX_VALUE;
			int distance = 0;
			Point nodePoint = current.getPosition();
			for (Node n: endNodes) {
				distance = Ruler.getDistance(nodePoint, n.getPosition());
				if (distance < minDistance) {
					minDistance = distance;
				}
			}
			if (minDistance < MAX_FIRE_DISTANCE) {
				return 0;
			}
		}
		
		// Steps through a shared entity that is not a road, such as a building, cost 0.
		EntityID id = current.getCommonConnection(next);
		StandardEntity entity = world_.getEntity(id);
		double cost;
		if (entity instanceof Road) {
			Road road = (Road) entity;
			cost =getCost(road, current.getPosition(), next.getPosition());
		} else {
			cost = 0;
		}
		return cost;
	}
	
	public double getCost(Road road, Point p1, Point p2) {
		double cost;
		// Roads whose blockades are undefined count as passable.
		if (road.isBlockadesDefined()) {
			boolean blocked = RoadHelper.isBlocked(road, p1, p2, world_);
			cost = blocked ? Double.POSITIVE_INFINITY : 0;
		} else {
			cost = 0;
		}
		return cost;
		
	}

	@Override
	public double getHeuristic(Node node, Node goal, Collection<Node> startNodes, Collection<Node> endNodes) {
		return 0;
	}

}
