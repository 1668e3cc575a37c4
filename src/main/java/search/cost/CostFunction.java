/*
 * Base contract: getCost scores one step from current to next, getHeuristic estimates node to
 * goal, and both receive the search's start and end sets. getMaxCost returns 1.0 unless overridden
 * and serves as the unit cost subclasses use.
 */
package search.cost;

import java.util.Collection;

public abstract class CostFunction<T> {
	public static final double DEFAULT_MAX_COST = 1.0;

	public double getMaxCost() {
		return DEFAULT_MAX_COST;
	}
	
	public abstract double getCost(T current, T next, Collection<T> startNodes, Collection<T> endNodes);
	
	public abstract double getHeuristic(T node, T goal, Collection<T> startNodes, Collection<T> endNodes);
}
