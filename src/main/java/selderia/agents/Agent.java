/*
 * A fire-fighting bidder that holds a location, a cost function and a task queue, and moves
 * through a per-fire state machine. Each getBid rebuilds the queue with one costed Task per fire;
 * an unassigned agent bids with its top task and is marked assigned to it, while an assigned agent
 * moves from GIVE_BID to GO_TO_POSE and then EXTINGUISH_FIRE. Center approval is a handshake: the
 * first round without approval proceeds by default, and a second round without it drops the task
 * and blacklists that fire. isInPlace must be called by the driver to refresh the in-place flag
 * that getBid and getAction read.
 */
package selderia.agents;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import selderia.core.Bidder;
import selderia.core.Task;
import selderia.core.TaskQueue;
import selderia.core.data.Action;
import selderia.core.data.Locatable;
import selderia.fire.FireCostFunction;
import selderia.fire.FireEvent;
import selderia.fire.FireEventCollection;
import selderia.fire.model.FireLevel;

/**
 * The class for agent that can conduct tasks. 
 *
 */
public class Agent implements Bidder<FireEventCollection>, Locatable {
	@Override
	public Point getLocation() {
		return this._location;
	}

	private Point _location = new Point();
	/**
	 * Starting water reserve for every agent.
	 */
	private static final int _DefaultWaterLevel = 400;
	/**
	 * Fixed amount that extinguishFire always reports, shared by all agents.
	 */
	private static int _waterExtinguish = 10;

	/**
	 * Shared by every agent built with the location-and-random constructor, so ids run 0, 1, 2
	 * across all such agents in the process; the other constructor takes an explicit id and leaves
	 * this counter alone.
	 */
	private static int _idCounter = 0;
	private FireCostFunction _costFunction;
	private TaskQueue _taskQueue;
	private int _agentId;
	private boolean _assigned;
	private boolean _inPlace;
	private Action _action;
	private Task _assignedTask;
	private MotionModel _motionModel;
	private int _waterReserve;

	/**
	 * Handshaking between agent and center.
	 */
	private boolean _centerApproval;
	/**
	 * Not approved fire IDs by center. 
	 */
	private ArrayList<Integer> _notApproved;
	/**
	 * Set once the agent has proceeded without the center's approval. 
	 */
	private boolean _firstNonApproval;
	/**
	 * Source of the movement jitter in getMovementPoint; the explicit-id constructor makes its own.
	 */
	private Random _rand;

	/**
	 * Constructor for agent with given location and its random field.
	 * @param agentLocation
	 * @param rand
	 */
	public Agent(Point agentLocation, Random rand) {
		setAgentLocation(agentLocation);
		// The id is taken before the counter increments, so the first agent gets 0.
		setAgentId(_idCounter);
		this._costFunction = new FireCostFunction();
		_idCounter++;
		this._taskQueue = new TaskQueue();
		this._motionModel = MotionModel.MODERATE;
		this._waterReserve = Agent._DefaultWaterLevel;
		this._centerApproval = false;
		this._action = Action.GIVE_BID;
		this._notApproved = new ArrayList<Integer>();
		this._rand = rand;
	}

	/**
	 * Constructor for agent with given location, assigned costFunction, and agent id. 
	 * @param agentLocation
	 * @param cf
	 * @param agentId
	 */
	public Agent(Point agentLocation, FireCostFunction cf, int agentId) {
		setAgentLocation(agentLocation);
		setAgentId(agentId);
		this._costFunction = cf;
		this._taskQueue = new TaskQueue();
		this._motionModel = MotionModel.MODERATE;
		this._waterReserve = Agent._DefaultWaterLevel;
		this._centerApproval = false;
		this._action = Action.GIVE_BID;
		this._notApproved = new ArrayList<Integer>();
		this._rand = new Random();
	}

	/**
	 * Mark the agent as approved by the center.
	 */
	public void setCenterApproval() {
		this._centerApproval = true;
	}

	public void resetCenterApproval() {
		this._centerApproval = false;
		// Clearing both flags gives the next assignment another round of default approval.
		this._firstNonApproval = false;
	}

	private void setAgent() {

	}

	/**
	 * Get the agent ID. 
	 * @return agentID
	 */
	public int getAgentId() {
		return this._agentId;
	}

	/**
	 * Get the agent ID. 
	 * @return agentID
	 */
	@Override
	public int getId() {
		return this._agentId;
	}

	private void setAgentId(int agentID) {
		this._agentId = agentID;
	}

	public void setAgentLocation(Point agentLocation) {
		this._location = agentLocation;
	}

	/**
	 * Get the prior task. 
	 * @return assignedTask
	 */
	private Task getPriorTask() {
		// Tasks whose fire id is blacklisted are skipped by asking the queue again; a null from
		// the queue in that loop means no usable task remains. If the very first result is null,
		// _assignedTask is returned: null once resetAssigned has run.
		Task assignedTask = this._taskQueue.getPriorTask();
		if (assignedTask != null) {
			while (this._notApproved.contains(assignedTask.getEventID())) {
				assignedTask = this._taskQueue.getPriorTask();
				if (assignedTask == null)
					return null;
			}
			// Bidding on a task immediately marks the agent assigned to it, so the next getBid
			// takes the assigned branch.
			setAssigned(assignedTask);
		}
		return this._assignedTask;
	}

	public ArrayList<Task> getPriorTasks() {
		ArrayList<Task> taskList = new ArrayList<Task>();
		// Asks the queue up to three times and drops null results, so the list holds between zero
		// and three tasks.
		for (int i = 0; i < 3; i++) {
			Task task = this._taskQueue.getPriorTask();
			if (task != null)
				taskList.add(task);
		}
		return taskList;
	}

	private void refreshTaskQueue(FireEventCollection fires) {
		ArrayList<FireEvent> fireEventList = fires.getEvents();
		// The queue is replaced rather than appended, so costs always reflect the current
		// location; a null event list leaves it empty.
		this._taskQueue = new TaskQueue();

		if (fireEventList != null) {
			for (FireEvent fire : fireEventList) {
				double costValue = this._costFunction.getCostValue(this, fire);
				Task task = new Task(fire, this._agentId, costValue);
				this._taskQueue.addTask(task);
			}
		}
	}

	/**
	 * Unlike the private overload, this appends one fire's task to the existing queue without
	 * clearing it.
	 */
	public void refreshTaskQueue(FireEvent fire) {
		double costValue = this._costFunction.getCostValue(this, fire);
		Task task = new Task(fire, this._agentId, costValue);
		this._taskQueue.addTask(task);
	}

	/**
	 * Set in-place status for agent.
	 */
	public void setInPlace() {
		this._inPlace = true;
	}

	/**
	 * Disable in-place status for agent.
	 */
	private void resetInPlace() {
		this._inPlace = false;
	}

	/**
	 * Set assigned status of agent.
	 */
	public void setAssigned(Task task) {
		this._assignedTask = task;
		this._assigned = true;

	}
	
	/**
	 * Disable assigned status of agent.
	 */
	private void resetAssigned() {
		this._assigned = false;
		this._assignedTask = null;
	}

	/**
	 * Reset the agent's action to giving a bid.
	 */
	private void resetActionState() {
		this._action = Action.GIVE_BID;
	}

	/**
	 * Reset agent's status.
	 */
	public void resetAgentStatus() {
		resetActionState();
		resetAssigned();
		resetInPlace();
		resetCenterApproval();
	}

	/**
	 * Get the point of movement for agent.
	 * @return
	 */
	public Point getMovementPoint() {
		Point targetLocation = this._assignedTask.getTargetLocation();
		Point newAgentLocation = new Point();
		// Moves speed/16 of the remaining distance per call, truncated by integer division; with
		// speed 4, going from (0, 0) toward (32, 16) gives (8, 4).
		newAgentLocation.x = this._location.x + (targetLocation.x - this._location.x) * this._motionModel.getMovementSpeed() / 16;
		newAgentLocation.y = this._location.y + (targetLocation.y - this._location.y) * this._motionModel.getMovementSpeed() / 16;
		// Adding 2 * nextDouble (range 0 to below 2) and truncating adds 0 or 1 to each axis.
		newAgentLocation.x = (int) (newAgentLocation.x + 2 * this._rand
				.nextDouble());
		newAgentLocation.y = (int) (newAgentLocation.y + 2 * this._rand
				.nextDouble());
		return newAgentLocation;
	}

	/**
	 * Check for agent's movement towards in-place status 
	 * @return - in place or not. 
	 */
	public boolean isInPlace() {
		Point targetLocation = this._assignedTask.getTargetLocation();
		// Uses a square tolerance: both axes must be strictly under 10 units from the target. The
		// result is also stored in _inPlace, which getBid and getAction read.
		if (Math.abs(targetLocation.x - this._location.x) < 10
				&& Math.abs(targetLocation.y - this._location.y) < 10){
			_inPlace = true;
			return true;
		}
		_inPlace=false;
		return false;
	}

	private boolean shouldGiveUp(FireEventCollection fires) {
		// Gives up when the fire has died, or when a second round passes without center approval;
		// in that case the fire id is blacklisted so getPriorTask skips it from then on.
		FireEvent fire = fires.getEventById(this._assignedTask.getEventID());
		if (fire.getFireLevel() == FireLevel.DEAD)
			return true;
		if (!this._centerApproval && this._firstNonApproval) {
			this._notApproved.add(this._assignedTask.getEventID());
			return true;
		}

		return false;
	}

	public boolean getAssigned() {
		return _assigned;
	}

	@Override
	public Task getBid(FireEventCollection fires) {
		refreshTaskQueue(fires);
		if (this._assigned) {
			// check whether the fire is still alive and the center has not
			// withheld its approval
			if (shouldGiveUp(fires)) {
				resetAgentStatus();
				// After giving up, the agent picks and commits to a new task in the same round
				// instead of sitting out a turn.
				return getPriorTask();
			}
			if (this._inPlace){
				// Being in place takes precedence over approval, so an agent that has arrived
				// keeps extinguishing.
				this._assignedTask.setAction(Action.EXTINGUISH_FIRE);
				this._action = this._assignedTask.getAction();
			}
			else if (this._centerApproval){
				this._assignedTask.setAction(Action.GO_TO_POSE);
				this._action = this._assignedTask.getAction();
			}
			else if (!this._centerApproval && !this._firstNonApproval) {// first
																// non-approval
																// (assume
																// approved by
																// default)
				this._assignedTask.setAction(Action.GO_TO_POSE);
				this._action = this._assignedTask.getAction();
				this._firstNonApproval = true;
			}

			return this._assignedTask;
		} else {
			// Unassigned agents always bid; getPriorTask then marks them assigned to the chosen
			// task.
			this._action = Action.GIVE_BID;
			return getPriorTask();
		}

	}

	public int extinguishFire() {
		return Agent._waterExtinguish;
	}

	public Action getAction() {
		if (this._assigned) {
			// Recomputes the action from the flags instead of trusting the stored one: an assigned
			// agent that is approved, or in the default round getBid has begun, gets EXTINGUISH_FIRE
			// when in place and GO_TO_POSE otherwise; everything else falls back to GIVE_BID.
			if (this._centerApproval || this._firstNonApproval)
				if (this._inPlace)
					this._action = Action.EXTINGUISH_FIRE;
				else
					this._action = Action.GO_TO_POSE;
			else
				this._action = Action.GIVE_BID;
		} else
			this._action = Action.GIVE_BID;
		return this._action;
	}
}
