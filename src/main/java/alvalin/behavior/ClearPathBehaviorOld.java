/*
 * Drives a police force agent through a queue of clear-path tasks, each naming a start road and a
 * finish road, by choosing a move target every cycle. shouldBehave refreshes the current task from
 * the priority queue and decides whether the agent heads for the finish road or back to the start
 * road. It then stores a passable path in path_, and behave sends that stored path as a move, so
 * shouldBehave must run first in each cycle. A task's finish-visited flag is set when the agent
 * reaches the finish road, and the task is dropped when the agent then reaches the start road.
 */
package alvalin.behavior;

import communication.message.ClearPathReason;

import decision.task.ClearPathTask;
import decision.task.ClearPathTaskComparator;
import decision.task.State;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Road;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;

import search.cost.PathType;

/**
 * "Older" set of behaviors for clearing path when a police force agent is
 * required to do so.
 */
public class ClearPathBehaviorOld extends Behavior<AlvalinPoliceForce> {

	private static final Logger LOG = Logger
			.getLogger(ClearPathBehaviorOld.class);

	/** The comparator used for ordering the tasks. */
	private Comparator<ClearPathTask> comparator_;

	/** The clear path task queue. */
	private PriorityQueue<ClearPathTask> clearPathTaskQueue_;

	/** The current clear path task. */
	private ClearPathTask currentClearPathTask_;

	/** The path computed for the current move. */
	Path path_;

	/**
	 * Instantiates a new clear path behavior.
	 * 
	 * @param agent
	 *            the agent
	 */
	public ClearPathBehaviorOld(AlvalinPoliceForce agent) {
		super(agent);
		// The comparator is built from the agent's own human entity and the world model, so the
		// queue is ordered by that comparator and not by insertion order.
		comparator_ = new ClearPathTaskComparator(agent.getMeAsHuman(),
				getModel());
		clearPathTaskQueue_ = new PriorityQueue<ClearPathTask>(10, comparator_);
		// The queue starts with two fixed tasks, so a newly built behavior always has work before
		// any task is added from outside.
		addSampleTasks();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see alvalin.behavior.Behavior#overtaken()
	 */
	@Override
	public void overtaken() {
		state_ = State.Inactive;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see alvalin.behavior.Behavior#shouldBehave()
	 */
	@Override
	public boolean shouldBehave() {
		// Only these three states let this behavior run; any other state returns false without
		// touching the task or state_.
		if (state_ != State.Inactive && state_ != State.ClearingPath
				&& state_ != State.GoingToGoalToClearPath) {
			LOG.debug("Invalid state: " + state_);
			return false;
		}
		updateCurrentClearPathTask();
		State expectedMove = getExpectedMove(); // Check if we are on clearing
												// location

		state_ = expectedMove;
		// state_ already holds the chosen move at this point, so it stays set even when the path
		// checks below return false.
		if (expectedMove == State.GoingToGoalToClearPath) {
			Path path = getPathToFinishRoad();
			// The path helpers return null for an empty path as well as a missing one.
			// updateCurrentClearPathTask already switches the task to ClearingPath while the agent
			// stands on the finish road, so this branch only sees the finish road from elsewhere.
			if (path == null) {
				LOG.debug("The goal to clear is unreachable");
				return false;
			}
			if (!path.isPassable()) {
				LOG.debug("The goal to clear path is not passable: " + path);
				return false;
			}
			LOG.debug("Goint to goal with path " + path);
			path_ = path;
			return true;
		}

		if (expectedMove == State.ClearingPath) {
			Path path = getPathToStartRoad(); // Check path to clear current
												// start point
			if (path == null) {
				LOG.debug("The start entity to clear is unreachable");
				return false;
			}
			if (!path.isPassable()) {
				LOG.debug("The path to start entityis not passable: " + path);
				return false;
			}

			LOG.debug("Clearing the path: " + path);
			path_ = path;
			return true;
		}

		else if (expectedMove == null) {
			LOG.debug("No task to do.");
			// With no current task the behavior falls back to Inactive, so the state check at the
			// top accepts it again next cycle.
			state_ = State.Inactive;
			return false;
		} else {
			LOG.debug("Unexpected move request: " + expectedMove);
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see alvalin.behavior.Behavior#behave()
	 */
	@Override
	public void behave() {
		// Sends whatever path shouldBehave last stored; the path is not recomputed here.
		agent_.sendMove(path_);
	}

	/**
	 * Update current clear path task_.
	 */
	private void updateCurrentClearPathTask() {

		// Example: with tasks A then B queued and no current task, A is polled. When the agent
		// stands on A's finish road, A's flag is set. When it later stands on A's start road, B is
		// polled, or the current task becomes null if the queue is empty.
		if (currentClearPathTask_ == null) {
			if (!clearPathTaskQueue_.isEmpty()) {
				currentClearPathTask_ = clearPathTaskQueue_.poll();
			}
		} else {
			// Road IDs are compared by their int values. The start road ends the task only once
			// the flag is set, so the finish road is visited first.
			if (agent_.location().getID().getValue() == currentClearPathTask_
					.getRoadIdStart().getValue() && currentClearPathTask_.hasBeenAtFinish()) {
				if (!clearPathTaskQueue_.isEmpty()) {
					currentClearPathTask_ = clearPathTaskQueue_.poll();
				} else {
					currentClearPathTask_ = null;
				}
			} else if (agent_.location().getID().getValue() == currentClearPathTask_
					.getRoadIdFinish().getValue()) {
				currentClearPathTask_.setHasBeenAtFinish(true);
			}
		}
	}

	/**
	 * Checks for expected move of the behavior.
	 * 
	 * @return the expected move
	 */
	protected State getExpectedMove() {
		// The flag selects the leg: unset means head for the finish road, set means clear back
		// toward the start road; null means there is no task.
		if (currentClearPathTask_ != null) {
			if (currentClearPathTask_.hasBeenAtFinish()) { // If we are at the
															// road to clear,
															// check blocks
				return State.ClearingPath;
			} else
				return State.GoingToGoalToClearPath;
		}
		return null;
	}

	/**
	 * Gets the path to start road to clear.
	 * 
	 * @return the path to start road
	 */
	protected Path getPathToStartRoad() {

		// The entity is cast to Road, so the task's start ID must name a road in the model; an
		// empty path is reported the same way as a missing one.
		Road startRoad = (Road) getModel().getEntity(
				currentClearPathTask_.getRoadIdStart());
		Path path = getSearch().getPath(agent_.getMeAsHuman(), startRoad,
				PathType.Shortest);
		if (path == null || path.isEmpty()) {
			return null;
		} else {
			return path;
		}
	}

	/**
	 * Gets the path to finish road to clear.
	 * 
	 * @return the path to finish road
	 */
	protected Path getPathToFinishRoad() {

		// As with the start road, the finish ID must name a road, and an empty path is returned as
		// null.
		Road finishRoad = (Road) getModel().getEntity(
				currentClearPathTask_.getRoadIdFinish());
		Path path = getSearch().getPath(agent_.getMeAsHuman(), finishRoad,
				PathType.Shortest);
		if (path == null || path.isEmpty()) {
			return null;
		} else {
			return path;
		}
	}

	/**
	 * Adds the sample tasks.
	 */
	protected void addSampleTasks() {
		// Fixed entity IDs, queued on construction.
		ClearPathTask clearPathTask1 = new ClearPathTask(new EntityID(281),
				new EntityID(266), ClearPathReason.AgentIsStuck);
		ClearPathTask clearPathTask2 = new ClearPathTask(new EntityID(297),
				new EntityID(257), ClearPathReason.ExploreBuilding);
		clearPathTaskQueue_.add(clearPathTask1);
		clearPathTaskQueue_.add(clearPathTask2);
	}

	/**
	 * Adds the clear path task.
	 * 
	 * @param clearPathTask
	 *            the clear path task
	 */
	public void addClearPathTask(ClearPathTask clearPathTask) {
		// Duplicates, judged by ClearPathTask equality, are skipped.
		if (!clearPathTaskQueue_.contains(clearPathTask)) {
			clearPathTaskQueue_.add(clearPathTask);
		}
	}
}
