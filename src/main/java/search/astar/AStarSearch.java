/*
 * Finds a route from a start area or point to one or more goal areas with a one-directional A*
 * search over the model's node graph. The frontier grows from the start node, ordered by path cost
 * plus the cost function's heuristic toward the nearest goal node, until a goal node is polled.
 * Steps of infinite cost are still explored after every finite one, so a goal reached only through
 * them gives an empty path with infinite cost; an exhausted frontier gives null.
 */
package search.astar;

import java.awt.Point;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.geometry.Locator;

import search.AbstractSearch;
import search.node.Node;
import search.node.NodeFactory;

import standard.AlvalinWorldModel;

public class AStarSearch extends AbstractSearch {

	private static final Logger LOG = Logger.getLogger(AStarSearch.class);

	public AStarSearch(AlvalinWorldModel model) {
		initialize(model);
	}

	@Override
	protected Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint) {
		return getPath(from, fromPoint, goals, goalPoint, 0);
	}

	@Override
	protected Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint, int limit) {
		if (fromPoint == null) {
			fromPoint = Locator.getPosition(from, model_);
		}
		Node startNode = NodeFactory.getNode(fromPoint, from);
		Collection<Node> startNodes = Collections.singletonList(startNode);
		// A single goal with an exact point ends at a detached node of that goal area; it is
		// reached from the other nodes of the area.
		Node endPointNode = null;
		Collection<Node> endNodes;
		if (goalPoint != null && goals.size() == 1) {
			endPointNode = NodeFactory.getNode(goalPoint, goals.iterator().next());
			endNodes = Collections.singletonList(endPointNode);
		} else {
			endNodes = model_.getConnectedTerminalNodes(goals);
		}
		Set<Node> goalSet = new HashSet<Node>(endNodes);

		PriorityQueue<AStarSearchNode> open = new PriorityQueue<AStarSearchNode>(4, new AStarSearchNodeComparator());
		Map<Node, AStarSearchNode> history = new HashMap<Node, AStarSearchNode>();
		AStarSearchNode root = new AStarSearchNode(0, null, startNode);
		root.setConnectedToStartNode(true);
		root.setHeuristic(getHeuristic(startNode, startNodes, endNodes));
		open.add(root);
		history.put(startNode, root);

		int stepCount = 0;
		while (!open.isEmpty()) {
			AStarSearchNode searchNode = open.poll();
			Node node = searchNode.getState();
			if (goalSet.contains(node)) {
				LOG.debug("Path is found within " + stepCount + " steps");
				if (Double.isInfinite(searchNode.getPathCost())) {
					Path path = new Path();
					path.setCost(searchNode.getPathCost());
					return path;
				}
				return toPath(searchNode, endPointNode);
			}
			if (limit > 0 && stepCount > limit) {
				LOG.warn("Path exceeded limit " + limit);
				Path path = new Path();
				path.setLimitExceeded(true);
				return path;
			}
			stepCount++;
			if (SHOW_OPENED_NODES && !Double.isInfinite(searchNode.getPathCost())) {
				node.setOpenStep(stepCount);
				node.isConnectedToEnd = false;
				model_.getOpenedNodes().add(node);
			}
			List<Node> neighbours = new LinkedList<Node>(node.getNeighbors(model_));
			if (endPointNode != null && endPointNode.getCommonConnection(node) != null) {
				neighbours.add(endPointNode);
			}
			for (Node neighbour : neighbours) {
				double pathCost = searchNode.getPathCost()
						+ costFunction_.getCost(node, neighbour, startNodes, endNodes);
				AStarSearchNode oldNode = history.get(neighbour);
				if (oldNode != null && oldNode.getPathCost() <= pathCost) {
					continue;
				}
				AStarSearchNode newNode = new AStarSearchNode(pathCost, searchNode, neighbour);
				if (oldNode != null) {
					open.remove(oldNode);
					newNode.setHeuristic(oldNode.getHeuristic());
				} else {
					newNode.setHeuristic(getHeuristic(neighbour, startNodes, endNodes));
				}
				open.add(newNode);
				history.put(neighbour, newNode);
			}
		}
		LOG.warn("No path found from " + startNode + " to " + endNodes);
		return null;
	}

	/**
	 * The smallest heuristic from the node to any goal node; 0 without goal nodes.
	 */
	private double getHeuristic(Node node, Collection<Node> startNodes, Collection<Node> endNodes) {
		double min = endNodes.isEmpty() ? 0 : Double.POSITIVE_INFINITY;
		for (Node goal : endNodes) {
			min = Math.min(min, costFunction_.getHeuristic(node, goal, startNodes, endNodes));
		}
		return min;
	}

	/**
	 * Walks back from the goal entry to the root and lists the area each step runs in, once per
	 * run of steps in the same area; a terminal root adds its own area first.
	 */
	private Path toPath(AStarSearchNode goal, Node endPointNode) {
		LinkedList<EntityID> ids = new LinkedList<EntityID>();
		for (AStarSearchNode searchNode = goal; searchNode != null; searchNode = searchNode.getParent()) {
			Node node = searchNode.getState();
			EntityID id;
			if (searchNode.getParent() != null) {
				id = node.getCommonConnection(searchNode.getParent().getState());
			} else {
				id = node.isTerminal() ? node.getConnectedEntityId() : null;
			}
			if (id != null && (ids.isEmpty() || !ids.getFirst().equals(id))) {
				ids.addFirst(id);
			}
		}
		Path path = new Path();
		for (EntityID id : ids) {
			path.add(id);
		}
		path.setCost(goal.getPathCost());
		if (endPointNode != null) {
			path.setTarget(endPointNode.getPosition());
		}
		return path;
	}
}
