/*
 * Orders A* frontier entries by path cost plus heuristic, cheapest first.
 */
package search.astar;

import java.util.Comparator;

public class AStarSearchNodeComparator implements Comparator<AStarSearchNode> {

	@Override
	public int compare(AStarSearchNode a, AStarSearchNode b) {
		return Double.compare(a.getPathCost() + a.getHeuristic(), b.getPathCost() + b.getHeuristic());
	}
}
