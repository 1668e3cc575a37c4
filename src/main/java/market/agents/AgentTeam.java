/*
 * Builds one Agent per given location, all sharing one Random seeded from seed, and gathers a bid
 * from each agent per round. The same seed and call order reproduce the same movement jitter.
 */
package market.agents;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import market.Task;
import market.event.Events;

/**
 * Agent Team
 * Creates the agents and collects their bids
 */
public class AgentTeam
{
    private ArrayList<Agent> agents = new ArrayList<Agent>();
    private Events fires;
    private Random _rand;

    public AgentTeam(ArrayList<Point> agentLocations, long seed)
    {
        this._rand = new Random(seed);
        this.setAgentLocations(agentLocations);
    }


    private void setAgentLocations(ArrayList<Point> agentLocations)
    {
        for (Point agentLocation : agentLocations)
        {
            this.agents.add(new Agent(agentLocation, this._rand));
        }
    }

    public ArrayList<Agent> getAgents()
    {
        // A new list holding the same Agent objects; changing the list does not change the team.
        return new ArrayList<Agent>(this.agents);
    }

    public Agent getAgent(int agentID)
    {
        for (Agent agent : this.agents)
        {
            if (agent.getAgentID() == agentID)
                return agent;
        }
        return null;
    }

    public ArrayList<Task> getBidsFromAgents(Events fires)
    {
        ArrayList<Task> taskList = new ArrayList<Task>();
        for( Agent agent : this.agents)
        {
            Task task = agent.getBid(fires);

            // Added even when null, so the result has one entry per agent in creation order.
            taskList.add(task);

        }

        return taskList;
    }


}
