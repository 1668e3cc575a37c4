/*
 * Combines several cost functions into one by taking a normalized weighted average. Each function
 * registered with addFunction adds its weight to a running total, and getCost and getHeuristic
 * scale each function's result by its weight divided by that total. With no functions registered,
 * both methods return 0.
 */
package search.cost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * The cost function which has a collection of cost functions
 * and has the weight of each cost.
 *
 * Total cost is the summation of the mixed cost.
 *
 */
public class WeightedCostFunction<T> extends CostFunction<T>{
	protected Map<CostFunction<T>,Double> weights_;
	protected List<CostFunction<T>> functions_;
	protected double totalWeight_;

	public WeightedCostFunction()
	{
		weights_ = new HashMap<>();
		functions_ = new ArrayList<>();
		totalWeight_ = 0.0;
	}

	/**
	 * Get weighted cost from given nodes.
	 */
	@Override
	public double getCost(T current, T next, Collection<T> startNodes, Collection<T> endNodes) {
		
		if(functions_.isEmpty()) return 0.0;
		double sum = 0.0;
		for(CostFunction<T> function : functions_){
			double cost = function.getCost(current, next, startNodes, endNodes);
			// Weights are normalized, so only their ratios matter. For example, with weights 1 and
			// 3 (total 4), w is 0.25 and 0.75, and costs 8 and 4 sum to 2 + 3 = 5.
			double w = weights_.get(function)/totalWeight_;
			double weightedCost = w * cost;
			sum += weightedCost;
		}
		
		return sum;
	}
	
	/**
	 * Register the function to the cost array.
	 *
	 * @param function this class must extends CostFunction.class
	 * @param weight register the weight of given function.
	 */
	public void addFunction(CostFunction<T> function, double weight)
	{
		functions_.add(function);
		weights_.put(function, weight);
		// The total is kept in step with every registration so that getCost and getHeuristic never
		// have to re-sum the map.
		totalWeight_ += weight;
	}

	@Override
	public double getHeuristic(T node, T goal, Collection<T> startNodes, Collection<T> endNodes) {
		if(functions_.isEmpty()) return 0.0;
		
		double sum = 0.0;
		for(CostFunction<T> function : functions_){
			double cost = function.getHeuristic(node, goal, startNodes, endNodes);
			// This uses the same normalization as getCost, so the heuristic stays on the same
			// scale as the combined cost.
			double w = weights_.get(function)/totalWeight_;
			double weightedCost = w * cost;
			sum += weightedCost;
		}
		
		return sum;
	}
	
}
