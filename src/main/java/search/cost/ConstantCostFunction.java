/*
 * Every step costs getMaxCost(), so it counts hops; the heuristic is 0 at the goal and the max
 * cost elsewhere.
 */
package search.cost;

import java.util.Collection;

public class ConstantCostFunction<T> extends CostFunction<T> {

	@Override
	public double getCost(T current, T next, Collection<T> startNodes, Collection<T> endNodes) {
		return getMaxCost();
	}

	@Override
	public double getHeuristic(T node, T goal, Collection<T> startNodes, Collection<T> endNodes) {
		boolean same = node.equals(goal);
		return same ? 0 : getMaxCost();
	}
}
