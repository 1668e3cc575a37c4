/*
 * Owns a group of Agents created from starting points and collects one bid per agent each round.
 * All agents share one Random seeded from the constructor, so their movement jitter repeats for a
 * given seed and agent order.
 */
package selderia.agents;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import selderia.core.Task;
import selderia.fire.FireEventCollection;

/**
 * The class for an agent client group.
 *
 */
public class AgentTeam {
	private ArrayList<Agent> agents;
	private FireEventCollection fires;
	private Random _rand;

	/**
	 * The constructor to make an agent client group with given agent locations and random seed.
	 * @param agentLocations
	 * @param seed
	 */
	public AgentTeam(ArrayList<Point> agentLocations, long seed) {
		this.agents = new ArrayList<Agent>();
		// Must be created before the agents, because each Agent constructor receives this shared
		// Random.
		this._rand = new Random(seed);
		setAgentLocations(agentLocations);
	}

	/**
	 * For t=0.
	 * @param agentLocations
	 */
	private void setAgentLocations(ArrayList<Point> agentLocations) {
		for (Point agentLocation : agentLocations) {
			this.agents.add(new Agent(agentLocation, this._rand));
		}
	}

	/**
	 * Get agent information.
	 * @return - a collection of agents. 
	 */
	public ArrayList<Agent> getAgents() {
		// A copy of the list, so callers cannot add or remove team members; the Agent objects
		// themselves are shared.
		return new ArrayList<Agent>(this.agents);
	}

	/**
	 * Get the agent with given agent ID.
	 * @param agentID
	 * @return
	 */
	public Agent getAgent(int agentID) {
		for (Agent agent : this.agents) {
			if (agent.getAgentId() == agentID) {
				return agent;
			}
		}
		// Returns null when no agent has the id.
		return null;
	}

	/**
	 * Get bids from agents
	 * @param fires - a collection of listed fires. 
	 * @return
	 */
	public ArrayList<Task> getBidsFromAgents(FireEventCollection fires) {
		ArrayList<Task> taskList = new ArrayList<Task>();
		for (Agent agent : this.agents) {
			Task task = agent.getBid(fires);
			// Null bids are kept, so the list has one entry per agent in team order.
			taskList.add(task);
		}
		return taskList;
	}
}
