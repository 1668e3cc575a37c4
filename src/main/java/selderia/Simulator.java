/*
 * Runs one fire-fighting world: a map from configuration, an agent team and a fire collection
 * seeded alike, and a market center that auctions new fires. Each step the center approves bids,
 * regulateFires adds a fire and advances the rest, and actAgentActions carries out agent tasks and
 * then settles finished fires. The two counters feed the score.
 */
package selderia;

import java.awt.Point;
import java.util.ArrayList;

import selderia.agents.Agent;
import selderia.agents.AgentTeam;
import selderia.config.ConfigReader;
import selderia.core.MarketCenter;
import selderia.core.Task;
import selderia.core.data.Action;
import selderia.fire.FireEvent;
import selderia.fire.FireEventCollection;

public class Simulator {

	private Map _map;
	private AgentTeam _agentTeam;
	private FireEventCollection _fireEvents;
	private int _mapSize;
	private ArrayList<Task> _taskList;
	private MarketCenter _center;
	private int _extinguishedFires;
	private int _deadFires;

	private ScoreFunction _scoreFunction;


	/**
	 * Constructor
	 * 
	 * @param seed
	 *            random seed
	 * @param isMarketActive
	 *            whether the market algorithm is active
	 */
	public Simulator(long seed,boolean isMarketActive) {
		
		
		// One configuration reader supplies all sizes and locations, so map, agents and fire
		// placement share the same map size.
		ConfigReader configData = new ConfigReader();
		
		this._map = new Map(configData.getMapSize(), configData.getCenterLocation(), configData.getCrowdedLocations());
		this._agentTeam = new AgentTeam(configData.getAgentLocations(), seed);
		this._mapSize = configData.getMapSize();
		this._fireEvents = new FireEventCollection(_mapSize, seed);
		_center = new MarketCenter(isMarketActive);
		_extinguishedFires=0;
		_deadFires=0;
		

	}
	
	/**
	 * Returns extinguished fires
	 * 
	 * @return extinguished fires count
	 */
	public int getExtinguishedFires() {
		return this._extinguishedFires;
	}
	
	/**
	 * Returns Dead fires
	 * 
	 * @return Dead fires count
	 */
	public int getDeadFires() {
		return this._deadFires;
	}
	
	/**
	 * Using score function the score value is taken as extinguished fires
	 * minus dead fires
	 * 
	 * @return score calculated value
	 */

	public int getScoreValue() {

		return ScoreFunction.getScore(_extinguishedFires, _deadFires);
	}
	
	/**
	 * Generate new fire events and advances existing fire events
	 */
	public void regulateFires() {
		FireEvent newEvent = _fireEvents.generateNewEvent();
		if (newEvent != null) {
			// An auction is opened only for a newly created fire, before existing fires advance.
			this._center.newAuction(newEvent);
		}
		_fireEvents.advanceEvents();
	}
	
	/**
	 * Returns current map status
	 * 
	 * @return current map status
	 */
	public MapPoint[][] getMap() {
		return this._map.getMap();
	}

	/**
	 * Returns current fire count
	 * 
	 * @return current fire count
	 */
	public int getFireCount() {
		return this._fireEvents.getEventCount();
	}

	/**
	 * Returns map size
	 * 
	 * @return map size
	 */
	public int getMapSize() {
		return this._mapSize;
	}

	/**
	 * Returns current active fire events
	 * 
	 * @return current active fire events
	 */
	public ArrayList<FireEvent> getFires() {
		return this._fireEvents.getEvents();
	}

	/**
	 * Returns all agents
	 * 
	 * @return all agents
	 */
	public ArrayList<Agent> getAgents() {
		return this._agentTeam.getAgents();
	}

	/**
	 * Packs fire events and sends them to agents and collects tasks
	 */
	private void getBidsFromAgents() {
		this._taskList = _agentTeam.getBidsFromAgents(_fireEvents);
	}

	/**
	 * Returns performed agent tasks
	 * 
	 * @return performed agent tasks
	 */
	public ArrayList<Task> getAgentActions() {
		// Asks the team for fresh tasks against the current fires and keeps them in _taskList for
		// actAgentActions and manageFiresAndTasks.
		this.getBidsFromAgents();
		return _taskList;
	}

	/**
	 * Returns agent with given ID
	 * 
	 * @param agentID
	 *            ID of the agent
	 * @return agent with given ID
	 */
	public Agent getAgent(int agentID) {
		return _agentTeam.getAgent(agentID);
	}

	/**
	 * Logic used to handle agent tasks
	 */
	public void actAgentActions() {
		// _taskList must already be filled by getAgentActions; null entries are skipped. Each task
		// is dispatched by its action: move the agent, pour its water on the task's fire, or pass
		// the bid to the center.
		for (Task t : _taskList) {
			if (t != null) {
				int agentID = t.getAgentID();
				Agent a = this._agentTeam.getAgent(agentID);

				if (t.getAction() == Action.GO_TO_POSE) {
					// update agent position
					Point newAgentLocation = a.getMovementPoint();
					a.setAgentLocation(newAgentLocation);
					a.isInPlace();

				} else if (t.getAction() == Action.EXTINGUISH_FIRE) {
					// extinguish fire
					int fireId = t.getEventID();
					FireEvent f = this._fireEvents.getEventById(fireId);
					f.extinguishFire(a.extinguishFire());

				} else if (t.getAction() == Action.GIVE_BID) {
					// send bid to center
					_center.addBidToAuction(t);
				}
			}
		}
		// Settling runs after all tasks are applied, so fires finished this step are counted in
		// the same step.
		this.manageFiresAndTasks();
	}

	/**
	 * Send approved task to agents to perform
	 */
	public void actCenterActions() {
		for (FireEvent fire : _fireEvents.getEvents()) {
			// A null list means the center approved nothing for that fire.
			ArrayList<Task> taskList = _center.getApprovedBids(fire.getEventId(), fire.getRequiredAgentCount());
			if (taskList != null) {
				for (Task t : taskList) {
					if (t != null) {
						Agent a = this._agentTeam.getAgent(t.getAgentID());
						a.setCenterApproval();
					}
				}
			}
		}
	}

	/**
	 * Sets and resets fire events and agent tasks
	 */
	private void manageFiresAndTasks() {
		// Tasks are read from a copy so removing them from _taskList inside the loop does not
		// disturb the iteration.
		ArrayList<Task> taskListClone = new ArrayList<Task>(_taskList);

		for (FireEvent fire : _fireEvents.getEvents()) {
			if (fire.getExtinguished()) {
				for (Task t : taskListClone) {
					// An extinguished fire releases every task tied to it and resets each of those
					// agents before the fire is removed and counted.
					if (t != null && t.getEventID() == fire.getEventId()) {
						_taskList.remove(t);
						_agentTeam.getAgent(t.getAgentID()).resetAgentStatus();
					}
				}
				_fireEvents.removeEvent(fire);
				_center.removeAuction(fire.getEventId());
				this._extinguishedFires++;
			} else if (fire.getDead() && !fire.getHandled()) {
				this._fireEvents.setHandled(fire);
				_center.removeAuction(fire.getEventId());
				this._deadFires++;

			}

		}
	}

}
