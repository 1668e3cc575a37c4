/*
 * Finds a route from a start area or point to one or more goal areas by running two best-first
 * searches at once, one growing forward from the start node and one backward from the goal nodes.
 * The two frontiers alternate single expansions and share one history map from graph node to its
 * best search node, so reaching a node already held by the other side is how they meet. A search
 * node's side comes from its connected-to-start or connected-to-end flag. getPath resets the
 * per-query state, builds the seed nodes, runs search(), then joins the two parent chains into one
 * Path of entity IDs.
 */
package search.astar;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Stack;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.geometry.Locator;

import search.AbstractSearch;
import search.node.Node;
import search.node.NodeFactory;

import standard.AlvalinWorldModel;

public final class BidirectAStarSearch extends AbstractSearch {
	
	private static final Logger LOG = Logger.getLogger(BidirectAStarSearch.class);
	/**
	 * Seeds of the forward and backward frontiers, rebuilt by every getPath call; the heuristic
	 * helpers read them, so they need a getPath call first.
	 */
	private Collection<Node> startNodes_;
	private Collection<Node> endNodes_;
	
	/**
	 * Set only when exactly one goal area comes with an exact goal point; it then becomes the path
	 * target.
	 */
	private Node endPointNode_;
	
	/**
	 * The two search nodes, one from each side, at the graph node where the frontiers met; both
	 * stay null when they never meet.
	 */
	private AStarSearchNode finalNodeFromStart_;
	private AStarSearchNode finalNodeFromEnd_;
	
	private PriorityQueue<AStarSearchNode> openFromStart;
	private PriorityQueue<AStarSearchNode> openFromEnd;
	/**
	 * Holds the cheapest search node seen for each graph node from either side; finding a node
	 * from the opposite side here is the meeting test.
	 */
	private HashMap<Node, AStarSearchNode> history;
	
	/**
	 * Counts expansions, two per loop round; a limit of 0 or less means no limit.
	 */
	private int stepCount_;
	private int limit_;
	boolean limitExceeded_;
	
	
	
	public BidirectAStarSearch(AlvalinWorldModel model) {
		initialize(model);
		LOG.info("BiDirectAStar algorithm will run!!");
	}

	protected void initialize(AlvalinWorldModel model) {
		model_ = model;
		history = new HashMap<Node, AStarSearchNode>();
		// search() replaces both queues with comparator-ordered ones on every run.
		openFromEnd = new PriorityQueue<>();
		openFromStart = new PriorityQueue<>();
		
	}
	

	@Override
	protected Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint) {
		// A limit of 0 turns the step limit off.
		return getPath(from, fromPoint, goals, goalPoint, 0);
	}

	@Override
	protected Path getPath(Area from, Point fromPoint, Collection<? extends Area> goals, Point goalPoint, int limit) {
		// Every per-query field and the shared history are reset so nothing from an earlier query
		// carries over.
		finalNodeFromEnd_ = null;
		finalNodeFromStart_ = null;
		limit_ = limit;
		limitExceeded_ = false;
		endNodes_ = null;
		endPointNode_ = null;
		stepCount_ = 0;
		history.clear();
		
		// With no start point given, the area's own position is used.
		if (fromPoint==null) {
			fromPoint = Locator.getPosition(from, model_);
		}
		Node startNode = NodeFactory.getNode(fromPoint, from);
		
		startNodes_ = new ArrayList<Node>();
		startNodes_.add(startNode);
		
		// One goal with an exact point seeds the backward search at that point; otherwise the
		// model's connected terminal nodes of all goals are used.
		if (goalPoint != null && goals.size()==1) {
			endPointNode_ = NodeFactory.getNode(goalPoint, goals.iterator().next());
			endNodes_ = new ArrayList<Node>();
			endNodes_.add(endPointNode_);
		}
		
		if (endNodes_ == null) {
			endNodes_ = model_.getConnectedTerminalNodes(goals);
		}
		
		search();
		LOG.debug("Node From End: " + finalNodeFromEnd_ + " Node From Start: " + finalNodeFromStart_);
		// A search stopped at the step limit returns an empty path that carries only the limit
		// flag; otherwise either node being null means the frontiers never met.
		if (limitExceeded_){
			Path path = new Path();
			path.setLimitExceeded(true);
			return path;
		}
		if (finalNodeFromEnd_ == null || finalNodeFromStart_ == null) {
			LOG.warn("No path found from " + startNodes_ + " to " + endNodes_);
			return null;
		}
		// An infinite half returns an empty path that carries only that cost.
		if (Double.isInfinite(finalNodeFromStart_.getPathCost())) {
			Path path = new Path();
			path.setCost(finalNodeFromStart_.getPathCost());
			return path;
		} else if (Double.isInfinite(finalNodeFromEnd_.getPathCost())) {
			Path path = new Path();
			path.setCost(finalNodeFromEnd_.getPathCost());
			return path;
		}
		
		// -----------Prepare Path From Start------------//
		Stack<EntityID> reversedPath = new Stack<EntityID>();

		// Walking from the meeting node back to the start root yields edges in reverse, hence the
		// stack; each node pair gives their shared entity, and an ID equal to the stack top is not
		// pushed again, so consecutive steps inside one area add one entry.
		AStarSearchNode currentSearchNode = finalNodeFromStart_;
		
		while (currentSearchNode != null) {
			Node current = currentSearchNode.getState();
			AStarSearchNode parent = currentSearchNode.getParent();
			
			if (parent != null) {
				Node previous = parent.getState();
				EntityID id = current.getCommonConnection(previous);
				if (reversedPath.isEmpty() || !reversedPath.peek().equals(id)) {
					reversedPath.push(id);
				}
				
				currentSearchNode = currentSearchNode.getParent();
			} else {
				// At the root, a terminal start node adds its own entity so the path begins with
				// the starting area.
				if (current.isTerminal()) {
					EntityID id = current.getConnectedEntityId();
					if (reversedPath.isEmpty() || !reversedPath.peek().equals(id)) {
						reversedPath.push(id);
					}
					
				}
				currentSearchNode = null;
			}
			
		}
		
		Path path = new Path();
		// Total cost is the sum of both halves, each measured from its own root to the meeting
		// node.
		path.setCost(finalNodeFromEnd_.getPathCost()+ finalNodeFromStart_.getPathCost());
		
		// Popping restores start-to-meeting order.
		while (!reversedPath.isEmpty()) {
			EntityID id = reversedPath.pop();
			path.add(id);
		}
		// -----------Prepare Path From End------------//
		currentSearchNode = finalNodeFromEnd_;
		// The end-side chain already runs from the meeting node toward the goal, so its IDs are
		// appended in walk order; as in the start half, an ID equal to the last one is not added
		// again.
		while (currentSearchNode != null) {
			Node current = currentSearchNode.getState();
			AStarSearchNode parent = currentSearchNode.getParent();
			
			if (parent != null) {
				Node previous = parent.getState();
				EntityID id = current.getCommonConnection(previous);
				if (path.isEmpty() || !path.getDestination().equals(id)) {
					path.add(id);
				}
				currentSearchNode = currentSearchNode.getParent();
			} else {
				currentSearchNode = null;
				
			}
		}
		if (endPointNode_ != null) {
			path.setTarget(endPointNode_.getPosition());
		}
		LOG.debug("PATH : " +  path.toString());
		return path;
	}
	
	
	/**
	 * Seeds both queues with cost-0 roots registered in history, giving only the end roots a
	 * heuristic toward the start. Each round polls the best node of each side and expands the
	 * start side first; a meeting in either expansion, an infinite-cost head, or the step limit
	 * ends the search. The limit is checked after both expansions, so with a limit of 5 the counts
	 * go 2, 4, 6 and the search stops after the third round.
	 */
	private void search() {
		AStarSearchNodeComparator comparator = new AStarSearchNodeComparator();
		
		openFromEnd = new PriorityQueue<AStarSearchNode>(4, comparator);
		openFromStart = new PriorityQueue<AStarSearchNode>(4, comparator);
		
		for (Node node: startNodes_) {
			AStarSearchNode searchNode = new AStarSearchNode(0, null, node);
			searchNode.setConnectedToStartNode(true);
			openFromStart.add(searchNode);
			history.put(node, searchNode);
		}
		
		for (Node node: endNodes_) {
			AStarSearchNode searchNode = new AStarSearchNode(0, null, node);
			searchNode.setConnectedToEndNode(true);
			
			searchNode.setHeuristic(getHeuristicCostToStart(node));
			
			openFromEnd.add(searchNode);
			history.put(node, searchNode);
		}
		
		// The loop ends as soon as either frontier runs empty.
		while (!openFromEnd.isEmpty() && openFromEnd.peek() != null && !openFromStart.isEmpty() && openFromStart.peek() != null) {
			// Debug aid: records every finite-cost frontier node with the step number and its side
			// into the model's opened-node list.
			if (SHOW_OPENED_NODES) {
				List<Node> nodeList = model_.getOpenedNodes();
				for (Object obj: openFromEnd.toArray()) {
					AStarSearchNode node = (AStarSearchNode) obj;
					if (!Double.isInfinite(node.getPathCost())) {
						Node state = node.getState();
						state.setOpenStep(stepCount_);
						state.isConnectedToEnd = true;
						nodeList.add(state);
					}
				}
				for (Object obj: openFromStart.toArray()) {
					AStarSearchNode node = (AStarSearchNode) obj;
					if (!Double.isInfinite(node.getPathCost())) {
						Node state = node.getState();
						state.setOpenStep(stepCount_);
						state.isConnectedToEnd = false;
						nodeList.add(state);
					}
				}
			}
			
			AStarSearchNode searchNodeStart = openFromStart.poll();
			AStarSearchNode searchNodeEnd = openFromEnd.poll();
			
			if (Double.isInfinite(searchNodeEnd.getPathCost()) || Double.isInfinite(searchNodeStart.getPathCost())) {
				LOG.warn("Path has infinite cost in " + stepCount_ + " steps");
				return;
			}
			if (expand(searchNodeStart)) {
				LOG.info("Path is found within " + stepCount_ + " steps");
				return;
			}
			stepCount_++;
			if (expand(searchNodeEnd)) {
				LOG.info("Path is found within " + stepCount_ + " steps");
				return;
			}
			stepCount_++;
			
			if (limit_ > 0 && stepCount_> limit_) {
				LOG.warn("Path exceeded limit " + limit_);
				limitExceeded_ = true;
				return;
			}
		}
		LOG.warn("Path cannot not be found after " + stepCount_ + " steps");
		
	}
	
	
	/**
	 * Scores each neighbour of the node and queues or updates it on the node's own side; returns
	 * true only when a meeting with the other side is found.
	 */
	public Boolean expand(AStarSearchNode searchNode) {
		Node node = searchNode.getState();
		
		Collection<Node> neighbours = node.getNeighbors(model_);
		// A null neighbour collection is treated as a dead end.
		if (neighbours == null) {
			return false;
		}
		for (Node neighbor: neighbours) {
			if (neighbor == null) {
				continue;
			}
			double pathCost = searchNode.getPathCost();
			
			double newCost;
			
			// For backward nodes the arguments are swapped so each step is always scored in the
			// start-to-goal travel direction.
			if (searchNode.isConnectedToEndNode()) {
				newCost = costFunction_.getCost(neighbor, node, startNodes_, endNodes_);				
			} else {
				newCost = costFunction_.getCost(node, neighbor, startNodes_, endNodes_);
				
			}
			pathCost += newCost;
			
			AStarSearchNode newNode = new AStarSearchNode(pathCost, searchNode, neighbor);
			newNode.setHeuristic(newCost);
			
			// A node already held by the other side is a meeting, but only when both costs are
			// finite; otherwise it falls through to the ordinary cost comparison.
			if (history.containsKey(neighbor)) {
				AStarSearchNode oldNode = history.get(neighbor);
				
				if (oldNode.isConnectedToEndNode() && newNode.isConnectedToStartNode()) {
					if (!Double.isInfinite(oldNode.getPathCost()) && !Double.isInfinite(newNode.getPathCost())) {
						this.finalNodeFromEnd_ = oldNode;
						this.finalNodeFromStart_ = newNode;
						return true;
					}
				} else if (oldNode.isConnectedToStartNode() && newNode.isConnectedToEndNode()) {
					if (!Double.isInfinite(oldNode.getPathCost()) && !Double.isInfinite(newNode.getPathCost())) {
						this.finalNodeFromEnd_ = newNode;
						this.finalNodeFromStart_ = oldNode;
						return true;
					}
				}
				
				// A cheaper new route evicts the old node from its queue and from history and
				// keeps its heuristic, since the graph node is the same; the node then belongs to
				// the new node's side. Equal or costlier routes are skipped.
				if (oldNode.getPathCost() > newNode.getPathCost()) {
					
					if (oldNode.isConnectedToEndNode()){
						openFromEnd.remove(oldNode);
					} else if (oldNode.isConnectedToStartNode()) {
						openFromStart.remove(oldNode);
					}
					
					history.remove(neighbor);
					
					newNode.setHeuristic(oldNode.getHeuristic());
					
				} else {
					continue;
				}
			} else {
				// On first visit the heuristic points toward the opposite side's seeds.
				if (newNode.isConnectedToEndNode()) {
					newNode.setHeuristic(getHeuristicCostToStart(neighbor));
				} else if (newNode.isConnectedToStartNode()) {
					newNode.setHeuristic(getHeuristicCostToEnd(neighbor));
				}
			}
			if (newNode.isConnectedToEndNode()) {
				openFromEnd.add(newNode);
			} else if (newNode.isConnectedToStartNode()) {
				openFromStart.add(newNode);
			}
			history.put(neighbor, newNode);
		}
		return false;
	}
	

	/**
	 * Resolves an area's neighbour IDs through the model; any non-area entity gets an empty list.
	 */
	@Override
	public Collection<StandardEntity> findNeighbours(StandardEntity e) {
		Collection<StandardEntity> result = new ArrayList<StandardEntity>();
		if (e instanceof Area) {
			Area a = (Area) e;
			for (EntityID next : a.getNeighbours()) {
				result.add(model_.getEntity(next));
			}
		}
		return result;
	}
	
	/**
	 * Takes the smallest heuristic over all end nodes, so heuristics 7, 3 and 5 give 3; no end
	 * nodes gives 0.
	 */
	public double getHeuristicCostToEnd(Node node) {
		double cost;
		if (endNodes_.size()==1) {
			Node goal = endNodes_.iterator().next();

			cost = costFunction_.getHeuristic(node, goal, startNodes_, endNodes_);
		} else if (endNodes_.size()>1) {
			double min = 0;
			boolean first = true;
			for (Node goalNode: endNodes_) {
				double d = costFunction_.getHeuristic(node, goalNode, startNodes_, endNodes_);
				if (first || d < min) {
					min = d;
					first =false;
				}
			}
			cost = min;
		} else {
			cost = 0;
		}
		return cost;
		
	}
	
	/**
	 * getPath always builds exactly one start node, so the single-node branch is the one used
	 * there.
	 */
	public double getHeuristicCostToStart(Node node) {
		double cost;
		if (startNodes_.size()==1) {
			Node goal = startNodes_.iterator().next();

			cost = costFunction_.getHeuristic(node, goal, startNodes_, endNodes_);
		} else {
			cost = 0;
		}
		return cost;
		
	}

}
