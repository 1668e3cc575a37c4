/*
 * Prices an event for an agent; every event currently costs 1, so cost-ordered queues see all
 * tasks as ties.
 */
package market;

import market.agents.Agent;
import market.event.Event;

/**
 * Cost function for Agent Market
 */
public class CostFunction
{
    private Agent _agent;
    private Event _event;

    public CostFunction(Agent agent)
    {
        this._agent = agent;
    }

    public CostFunction(Event event)
    {
        this._event = event;
    }


    public double getCostValue(Event event)
    {
        // Both results are discarded and do not affect the cost.
        event.getCenter();
        this._agent.getAgentLocation();

        // every event currently has the same cost
        return 1;
    }

    public double getHeuristicCostValue()
    {
        return 1;
    }
}
