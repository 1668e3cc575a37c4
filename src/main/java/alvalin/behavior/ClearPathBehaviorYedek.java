/*
 * Runs a police force agent through a list of clear-path tasks, choosing each cycle between moving
 * along a route, approaching a blockade and clearing it. shouldBehave refreshes the current task,
 * reads the agent's position and lets getExpectedMove pick a State, storing a move path in path_
 * or a blockade in target_. behave then sends either a move or a clear and records the position,
 * so the two calls must alternate for move-failure detection to work. A task is walked first to
 * its finish road, then back to its start road while clearing, and it is complete when the start
 * road has no blockade left. On construction a refuge-clearing task is queued and marked critical.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathReason;
import communication.message.RefugeIsOpenedMessage;

import decision.task.ClearPathTask;
import decision.task.ClearPathTaskComparator;
import decision.task.State;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.Road;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

import search.cost.PathType;

import standard.AlvalinWorldModel;
import standard.road.MultiBlockDistanceComparator;
import standard.road.PathBlockState;
import standard.road.RoadHelper;

/**
 * 
 * Class used for clearing path when required.
 * 
 */
public class ClearPathBehaviorYedek extends Behavior<AlvalinPoliceForce> {
	private static final Logger LOG = Logger.getLogger(ClearPathBehavior.class);

	/** The comparator. */
	private Comparator<ClearPathTask> comparator_;

	/** The clear path task queue. */
	private List<ClearPathTask> clearPathTaskQueue_;

	/** The current clear path task. */
	private ClearPathTask currentClearPathTask_;

	/** The agent's last point. */
	Point lastPosition_;

	/** The agent's current position. */
	Point currentPosition_;

	/** The maximum distance to the blockade */
	int maxDistance_;

	/** The computed path for the current move state_. */
	Path path_;

	/** The current blockade object. */
	Blockade target_;

	/** Minimum distance a move must cover to count as successful. */
	private static final int MINIMUM_MOVE_DISTANCE = 1500;

	/**
	 * Instantiates a new clear path behavior.
	 * 
	 * @param agent
	 *            the agent
	 * @param maxDistance
	 *            the maximum distance to a blockade for clearing it
	 */
	public ClearPathBehaviorYedek(AlvalinPoliceForce agent, int maxDistance) {
		super(agent);
		comparator_ = new ClearPathTaskComparator(agent.getMeAsHuman(),
				getModel());
		clearPathTaskQueue_ = new ArrayList<ClearPathTask>();
		maxDistance_ = maxDistance;
		// Seeds the last position so that the first moveFailed check has a baseline.
		lastPosition_ = Locator.getPosition(agent_.getID(), getModel());

		// Set up responsible refuge
		Refuge refuge = getResponsibleRefuge();
		// getResponsibleRefuge returns null when the agent knows no refuges; in that case the
		// agent's refuge is left as it was.
		if (refuge != null) {
			agent_.setResponsibleRefuge(refuge);
		}
		// This reads the refuge just set on the agent, so the refuge task is queued whenever the
		// agent has a refuge at this point.
		addClearPathToRefugeTask();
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

		// The task must be refreshed before the position is read and the move is chosen, because
		// getExpectedMove relies on the current task and on currentPosition_ for the move-failure
		// test.
		updateCurrentClearPathTask();
		ClearPathTask task = currentClearPathTask_;

		currentPosition_ = Locator.getPosition(agent_.getID(), getModel());
		State expectedMove = getExpectedMove(task);

		// getExpectedMove reads the previous state_ to detect an ongoing annoying block and a
		// failed move, so state_ is overwritten only after it returns.
		state_ = expectedMove;
		Human human = agent_.getMeAsHuman();

		// Clearing states return true without a path; for them behave uses target_ instead.
		if (expectedMove == State.ClearingAllBlocksAtLocation) {
			// Clear blocks at location
			return true;
		}
		else if (expectedMove == State.MovingToBlockAtCurrentLocation) {
			// Move to the blockade
			Path movePath = new Path(agent_.location().getID());
			// A path confined to the current area, with the blockade's x,y as its target point, so
			// the agent walks up to a block inside its own area.
			Point targetPoint = new Point(target_.getX(), target_.getY());
			movePath.setTarget(targetPoint);
			path_ = movePath;
			LOG.debug("Moving in block at current location  " + path_);
			return true;
		}
		else if (expectedMove == State.GoingToGoalToClearPath) {
			EntityID id = task.getRoadIdFinish();
			Area destination = getModel().getEntity(id, Area.class);
			Path movePath = getSearch().getPath(human, destination,
					PathType.Shortest);
			path_ = movePath;
			LOG.debug("Moving in path to goal:  " + path_);
			return true;

		}
		else if (expectedMove == State.GoingToStartToClearPath) {
			EntityID id = task.getRoadIdStart();
			Area destination = getModel().getEntity(id, Area.class);
			Path movePath = getSearch().getPath(human, destination,
					PathType.Shortest);
			path_ = movePath;
			LOG.debug("Moving in path to start:  " + path_);
			return true;
		}

		// If the agent needs to move closer to blockade
		else if (expectedMove == State.GettingCloserToBlock) {

			// Approach path to target_, which getExpectedMove set during this same call. A missing
			// or impassable path makes the behavior yield for this cycle, and state_ stays
			// GettingCloserToBlock.
			Path path = agent_.getPathToBlock(target_);
			if (path == null || !path.isPassable()) {
				LOG.debug("Couldn't plan a path to blockade");
				return false;
			} else {
				LOG.debug("Getting closer to blockade: " + target_
						+ " with path: " + path);
				path_ = path;
				return true;
			}
		}

		// If we already are at goal path and need to clear blockages to get
		// through
		else if (expectedMove == State.ClearingBlocksToPath) {
			LOG.debug("Clearing blocks to reach the path");
			return true;
		}
		// If we are on goal path already
		else if (expectedMove == State.ClearingPath) {
			LOG.debug("Clearing the path");
			// Wait for the next step
			return true;

		} else if (expectedMove == State.ClearingAnnoyingBlock) {
			LOG.debug("Clearing an annoying block");
			return true;
		} else {
			// Both null and Inactive land here; Inactive is returned after a task completes on its
			// start road.
			state_ = State.Inactive;
			LOG.debug("No task to do");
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

		// Move states send path_, clear states send a clear on target_, and any other state sends
		// nothing.
		if (state_ == State.GoingToGoalToClearPath
				|| state_ == State.GoingToStartToClearPath
				|| state_ == State.GettingCloserToBlock
				|| state_ == State.MovingToBlockAtCurrentLocation) {
			agent_.sendMove(path_);
		}

		else if (state_ == State.ClearingBlocksToPath
				|| state_ == State.ClearingPath
				|| state_ == State.ClearingAnnoyingBlock
				|| state_ == State.ClearingAllBlocksAtLocation) {
			agent_.sendClear(target_.getID());
		}
		// Recorded on every call, so the next shouldBehave compares this position with the new one
		// in moveFailed. When behave is skipped, the older position is kept.
		lastPosition_ = currentPosition_;
	}

	/**
	 * Update current clear path task_. Method sorts the tasks queue, and inits
	 * the current task
	 */
	private void updateCurrentClearPathTask() {
		// Init a new task
		if (currentClearPathTask_ == null) {
			if (!clearPathTaskQueue_.isEmpty()) {
				// Sorting just before removal makes the head the first task under the comparator's
				// order, not insertion order.
				Collections.sort(clearPathTaskQueue_, comparator_);
				currentClearPathTask_ = clearPathTaskQueue_.remove(0);

				// A stuck agent or a blocked refuge marks the agent as on a critical path; any
				// other reason clears the mark.
				if (currentClearPathTask_.getClearPathReason() == ClearPathReason.AgentIsStuck
						|| currentClearPathTask_.getClearPathReason() == ClearPathReason.RefugeIsBlocked) {
					agent_.setIsOnCriticalPath(true);
				}

				else {
					agent_.setIsOnCriticalPath(false);
				}

			}
		}
		// If the current clear path is complete, start a new task.
		else if (isOnStartLocation() && currentClearPathTask_.isCompleted()) {
			// A task is replaced only once it is completed and the agent stands on its start road.
			// When nothing is queued the task is dropped, and the flag step below is skipped.
			if (!clearPathTaskQueue_.isEmpty()) {
				Collections.sort(clearPathTaskQueue_, comparator_);
				currentClearPathTask_ = clearPathTaskQueue_.remove(0);

				if (currentClearPathTask_.getClearPathReason() == ClearPathReason.AgentIsStuck
						|| currentClearPathTask_.getClearPathReason() == ClearPathReason.RefugeIsBlocked) {
					agent_.setIsOnCriticalPath(true);
				} else {
					agent_.setIsOnCriticalPath(false);
				}
			} else {
				currentClearPathTask_ = null;
				return;
			}
		}

		if (currentClearPathTask_ != null) {
			// Reaching the finish road sets the finish-visited flag, which switches the route
			// target to the start road. Example: the refuge task's finish is the agent's location
			// at construction, so the first update sets the flag and the agent clears its way
			// toward the refuge.
			if (isOnGoalLocation()) {
				currentClearPathTask_.setHasBeenAtFinish(true);
			}
		}
	}

	/**
	 * Checks for expected move of the behavior for the given task.
	 * 
	 * @return the expected move
	 */
	protected State getExpectedMove(ClearPathTask task) {
		// Checks run in this order: an ongoing annoying block, then a failed move, then standing
		// on a task endpoint, and only then a route toward the next endpoint.
		if (task == null) {
			return null;
		}

		Human human = agent_.getMeAsHuman();

		// Update target variable, previous target could have been removed
		if (state_ == State.ClearingAnnoyingBlock && target_ != null) {
			// An annoying block keeps priority until the model no longer holds it; once it is
			// gone, the checks below pick the next state.
			if (RoadHelper.doesBlockExists(target_, getModel())) {
				return State.ClearingAnnoyingBlock;
			} else
				LOG.info("Annoying blockade is finally cleared.");
		}
		// Check if move failed
		if (moveFailed()) {
			// A failed move is blamed on the nearest blockade in the current area, which becomes
			// target_; with no such blockade no move is chosen.
			Blockade closest = agent_.getClosestBlockadeInCurrentLocation();
			if (closest == null) {
				LOG.warn("Something is wrong");
				return null;
			}
			target_ = closest;
			return State.ClearingAnnoyingBlock;
		}

		// If we are at destination, check clearance (start position)
		if (isOnGoalLocation() || isOnStartLocation()) {
			Blockade closest = agent_.getClosestBlockadeInCurrentLocation();
			if (closest != null) {
				target_ = closest;
				Point agentPoint = Locator.getPosition(agent_.getID(),
						getModel());
				// Example: with maxDistance_ 5000, a block 3000 away is cleared from here, and a
				// block 7000 away is approached first.
				double d = Ruler.getDistanceToBlock(target_, agentPoint);
				if (d < maxDistance_) {
					return State.ClearingAllBlocksAtLocation;
				} else {
					return State.MovingToBlockAtCurrentLocation;
				}
			} else {
				// Are we at the start, if so we are done! currentTask is
				// removed when update is called
				if (isOnStartLocation() && task.hasBeenAtFinish()) {
					// The task is complete only when the agent is on the start road, after the
					// finish road, and no blockade is left in that area;
					// updateCurrentClearPathTask then picks up the completion.
					currentClearPathTask_.setIsCompleted(true);

					// If the task was a refuge clearance update IsOnCriticalPath
					if (currentClearPathTask_.getClearPathReason() == ClearPathReason.RefugeIsBlocked) {
						agent_.setIsOnCriticalPath(false);
						// Tells other agents that the responsible refuge is open, so the agent
						// must have a responsible refuge when a RefugeIsBlocked task completes.
						RefugeIsOpenedMessage message = new RefugeIsOpenedMessage(
								agent_.getResponsibleRefuge().getID());
						LOG.warn(agent_
								+ "Sending RefugeIsOpenedMessage: RefugeId:"
								+ agent_.getResponsibleRefuge().getID());
						this.agent_.sendMessage(message, Priority.High);
					}

					// Update the task, to get new changes
					updateCurrentClearPathTask();
					LOG.info("All clear now");
					// Returning Inactive makes shouldBehave yield this cycle, even if the update
					// just took a new task.
					return State.Inactive;
				}
			}
		}

		Path path;
		boolean onTargetPath;
		// onTargetPath is true on the leg back to the start road, which turns blockade states into
		// ClearingPath and route states into GoingToStartToClearPath.
		if (task.hasBeenAtFinish()) {

			// Check path to start road entity
			EntityID startId = task.getRoadIdStart();
			Area start = getModel().getEntity(startId, Area.class);
			path = getSearch().getPath(human, start, PathType.Shortest);
			onTargetPath = true;
		} else {
			// Check path to finish road entity
			EntityID endId = task.getRoadIdFinish();
			Area end = getModel().getEntity(endId, Area.class);
			path = getSearch().getPath(human, end, PathType.Shortest);
			onTargetPath = false;
		}
		return getExpectedMove(path, onTargetPath);
	}

	/**
	 * Checks for expected move of the behavior along the given path.
	 * 
	 * @return the expected move
	 */
	protected State getExpectedMove(Path path, boolean onTargetPath) {
		// A route that cannot be found yields no move, so shouldBehave goes Inactive.
		if (path == null) {
			return null;
		}
		Human human = agent_.getMeAsHuman();
		// The target blockade comes from the next area on the route.
		Blockade target = path.size() > 1 ? getTargetBlockade(getModel().getEntity(
				path.getEntities().get(1), Area.class)) : null;

		// If there are no blocks left in the location we need to move
		if (target == null) {
			if (onTargetPath) {
				return State.GoingToStartToClearPath;
			} else {
				return State.GoingToGoalToClearPath;
			}
		}
		// If there are still some blocks remaining
		else {
			target_ = target;
			Point point = Locator.getPosition(human, getModel());
			double distance = Ruler.getDistanceToBlock(target, point);
			// Example with maxDistance_ 5000: a block 6000 away gives GettingCloserToBlock. A
			// block 4000 away gives ClearingPath on the return leg, or ClearingBlocksToPath on the
			// way out.
			if (distance > maxDistance_) {
				return State.GettingCloserToBlock;
			} else if (onTargetPath) {
				return State.ClearingPath;
			}

			// Finally, we do not clear just in front of us, but all blocks on
			// the path
			else {
				return State.ClearingBlocksToPath;
			}
		}
	}

	/**
	 * Gets the closest blockade for the current move state.
	 * 
	 * @return the target blockade
	 */
	public Blockade getTargetBlockade() {
		Blockade blockade = null;
		Area location = (Area) agent_.getMeAsHuman().getPosition(getModel());
		// Neighbours are tried in the order the area lists them, and the first one that reports a
		// blocked stretch decides the target; null means no neighbour is blocked.
		for (EntityID nextId : location.getNeighbours()) {
			Area area = getModel().getEntity(nextId, Area.class);
			blockade = getTargetBlockade(area);
			if (blockade != null)
				return blockade;
		}
		return blockade;
	}

	/**
	 * Gets the target bloackde based on the current location of the agent.
	 * 
	 * @return the target blockade
	 * 
	 */
	protected Blockade getTargetBlockade(Area next) {
		Road road;
		Human human = agent_.getMeAsHuman();
		// FirstPartIsBlocked takes blockades from the agent's own road, and SecondPartIsBlocked
		// takes them from the neighbour. Either way they are ordered by
		// MultiBlockDistanceComparator relative to the agent's point. Any other state gives no
		// target.
		PathBlockState state = RoadHelper.getPathBlockState(human, next,
				getModel());
		MultiBlockDistanceComparator comparator;
		if (state == PathBlockState.FirstPartIsBlocked) {
			// The agent's position is cast to Road, so this branch requires the agent to stand on
			// a road.
			road = (Road) (human.getPosition(getModel()));
			Point p1 = Locator.getPosition(human, getModel());
			Edge edge = road.getEdgeTo(next.getID());
			Locator.getCenter(edge);
			comparator = new MultiBlockDistanceComparator(getModel(), p1);
		} else if (state == PathBlockState.SecondPartIsBlocked) {
			road = (Road) next;
			Point p1 = Locator.getPosition(human, getModel());
			Area location = (Area) (human.getPosition(getModel()));
			Edge edge = location.getEdgeTo(next.getID());
			Locator.getCenter(edge);
			comparator = new MultiBlockDistanceComparator(getModel(), p1);
		} else
			return null;

		List<Blockade> blockades = getModel().getBlockades(road);
		// A blocked state with an empty blockade list gives no target.
		if (blockades.isEmpty()) {
			LOG.warn("There should have been some blocks. Something is wrong.");
			return null;
		}
		Collections.sort(blockades, comparator);
		return blockades.get(0);
	}

	/**
	 * Gets the path to start road to clear.
	 * 
	 * @return the path to start road
	 */
	protected Path getPathToStartRoad() {

		// The task ID must name a road; empty and missing paths are both returned as null.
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
	 * Used for inserting a sample list of tasks
	 */
	protected void addSampleTasks() {
		// Fixed entity IDs, added through addClearPathTask so that duplicates are skipped.
		ClearPathTask clearPathTask1 = new ClearPathTask(new EntityID(281),
				new EntityID(266), ClearPathReason.AgentIsStuck);
		ClearPathTask clearPathTask2 = new ClearPathTask(new EntityID(297),
				new EntityID(257), ClearPathReason.ExploreBuilding);
		addClearPathTask(clearPathTask1);
		addClearPathTask(clearPathTask2);
	}

	/**
	 * Adds the clear path task which is received from an auction.
	 * 
	 * @param clearPathTask
	 *            the clear path task
	 */
	public void addClearPathTaskForAuction(ClearPathTask clearPathTask) {
	}

	/**
	 * Sets the initial current clear path task, for auction strategy.
	 * 
	 * @param task
	 *            the clear path task
	 */
	public void setCurrentClearPathTask(ClearPathTask task) {
	}

	/**
	 * Adds the clear path task to <b>clearPathTaskQueue_</b>.
	 * 
	 * @param clearPathTask
	 *            the clear path task
	 */
	public void addClearPathTask(ClearPathTask clearPathTask) {
		// Membership is checked with ClearPathTask equality by scanning the list.
		if (!clearPathTaskQueue_.contains(clearPathTask)) {
			clearPathTaskQueue_.add(clearPathTask);
		}
	}

	/**
	 * Checks whether the last move covered less than the minimum distance.
	 * 
	 * @return true, if the move failed
	 */
	private boolean moveFailed() {
		// Only move states can fail. Example: if the model reports 900 between the last and
		// current positions, 900 < 1500, so the move counts as failed and the nearest blockade is
		// targeted.
		if (state_ == State.GettingCloserToBlock
				|| state_ == State.GoingToStartToClearPath
				|| state_ == State.GoingToGoalToClearPath) {
			double d = getModel().distance(lastPosition_, currentPosition_);
			if (d < MINIMUM_MOVE_DISTANCE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if the robot is on the goal location of a clear path task.
	 * 
	 * @return true, if is on goal location
	 */
	private boolean isOnGoalLocation() {
		// Requires a current task; the IDs are compared as int values.
		return (agent_.location().getID().getValue() == currentClearPathTask_
				.getRoadIdFinish().getValue());
	}

	/**
	 * Checks if the robot is on the start location of a clear path task.
	 * 
	 * @return true, if is on start location
	 */
	private boolean isOnStartLocation() {
		return (agent_.location().getID().getValue() == currentClearPathTask_
				.getRoadIdStart().getValue());
	}

	public void printCurrentClearPathTaskQueue() {
	}

	/**
	 * Adds a task to the police force for clearing it's responsible refuge.
	 */
	protected void addClearPathToRefugeTask() {

		Refuge responsibleRefuge = agent_.getResponsibleRefuge();
		if (responsibleRefuge != null) {
			// The task runs from the agent's current location, as finish, to the refuge, as start.
			// The agent therefore first counts as standing at the finish and then clears its way
			// toward the refuge.
			ClearPathTask clearRefugePathTask = new ClearPathTask(
					responsibleRefuge.getID(), agent_.location().getID(),
					ClearPathReason.RefugeIsBlocked);
			addClearPathTask(clearRefugePathTask);

			// CRITICAL TASK
			agent_.setIsOnCriticalPath(true);
			LOG.info("TASK Start ID: " + clearRefugePathTask.getRoadIdStart()
					+ " Finish ID: " + clearRefugePathTask.getRoadIdFinish());

		}
	}

	/**
	 * Returns the nearest refuge to the agent.
	 * 
	 * @return the responsible refuge
	 */
	protected Refuge getResponsibleRefuge() {
		AlvalinWorldModel model = agent_.getModel();
		List<Refuge> allrefuges = agent_.getAllRefuges();
		Refuge nearestRefuge = null;
		// The strict comparison keeps the first refuge on a tie, and an empty refuge list returns
		// null.
		int minDistance = Integer.MAX_VALUE, currDistance = 0;
		Human human = agent_.getMeAsHuman();
		for (Refuge refuge : allrefuges) {
			currDistance = agent_.getModel().distance(human.getLocation(model),
					refuge.getLocation(model));
			if (currDistance < minDistance) {

				nearestRefuge = refuge;
				minDistance = currDistance;
			}
		}
		return nearestRefuge;
	}
}
