/*
 * Gives an agent's cost for an event and an event-only heuristic cost.
 */
package selderia.core;

import selderia.core.data.Locatable;

public interface MarketCostFunction {
	public double getCostValue(Locatable agent, MarketEvent event);

	public double getHeuristicCostValue(MarketEvent event);
}
