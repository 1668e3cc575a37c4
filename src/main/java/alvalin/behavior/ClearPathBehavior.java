/*
 * Police behavior that works through path-clearing tasks chosen by auction. Each shouldBehave
 * first retires a finished task. If no task is active, it prices every known task for this agent,
 * broadcasts each cost and takes the cheapest. It then derives a State from the task, the agent's
 * position and nearby blockades, and stores path_ and target_ for behave, which sends a move or a
 * clear. A task is worked by heading to its finish road, then back to its start road while
 * clearing, and it counts as done once the start road has no blockades.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathReason;
import communication.message.Message;
import communication.message.SendCostsMessage;

import decision.task.ClearPathTask;
import decision.task.ClearPathTaskComparator;
import decision.task.State;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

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

import standard.road.MultiBlockDistanceComparator;
import standard.road.PathBlockState;
import standard.road.RoadHelper;

public class ClearPathBehavior extends Behavior<AlvalinPoliceForce> {
	private static final Logger LOG = Logger
			.getLogger(ClearPathBehavior.class);

	private Comparator<ClearPathTask> comparator_;
	/**
	 * Tasks added here are ordered by ClearPathTaskComparator relative to this agent.
	 */
	private PriorityQueue<ClearPathTask> clearPathTaskQueue_;
	private ClearPathTask currentClearPathTask_;
	/**
	 * Tasks open for auction; costList_ holds this agent's cost for the task at the same index.
	 */
	private ArrayList<ClearPathTask> taskList_;
	private ArrayList<Integer> costList_;
	/**
	 * Position recorded at the end of each behave. It is compared with currentPosition_, taken at
	 * the start of shouldBehave, to detect a move that went nowhere.
	 */
	Point lastPosition_;
	Point currentPosition_;

	int maxDistance_;
	Path path_;
	Blockade target_;
	private static final int MINIMUM_MOVE_DISTANCE = 1500;
	
	public ClearPathBehavior(AlvalinPoliceForce agent, int maxDistance) {
		super(agent);
		this.comparator_ = new ClearPathTaskComparator(agent_.getMeAsHuman(),
				getModel());
		this.clearPathTaskQueue_ = new PriorityQueue<ClearPathTask>(10,
				this.comparator_);
		this.taskList_ = new ArrayList<ClearPathTask>();
		this.costList_ = new ArrayList<Integer>();
		this.maxDistance_ = maxDistance;
		// Gives moveFailed a baseline before the first behave runs.
		this.lastPosition_ = Locator.getPosition(agent_.getID(), getModel());
		addClearPathToRefugeTask();


	}

	@Override
	public void overtaken() {
		this.state_ = State.Inactive;
	}

	@Override
	public boolean shouldBehave() {

		// Check if the current task has been completed
		updateCurrentClearPathTask();

		// The auction runs only when there is no current task or it is completed. minCostIndex tracks
		// the index of the lowest cost so far, starting at the first task.
		if (shouldParticipateInAuction()) {
			int minCostIndex = 0;
			this.costList_.clear();
			for (int i = 0; i < this.taskList_.size(); i++) {
				ClearPathTask task = this.taskList_.get(i);
				// Each task's cost is refilled at its index and sent to other agents with medium
				// priority; after the loop, the cheapest task becomes current.
				this.costList_.add(i, task.calculateCostForAgent(agent_));
				if (this.costList_.get(i) < this.costList_.get(minCostIndex)) {
					minCostIndex = i;
				}
				
				System.out.println("shouldBehave::ClearPathReason: "
						+ task.getClearPathReason().name());
				Message message = new SendCostsMessage(task,
						agent_.getID(), this.costList_.get(i));
				agent_.sendMessage(message, Priority.Medium);

			}
			
			if (!this.taskList_.isEmpty()) {
				currentClearPathTask_ = this.taskList_.get(minCostIndex);
			}
		}

		
		ClearPathTask task = currentClearPathTask_;

		this.currentPosition_ = Locator.getPosition(agent_.getID(),
				getModel());

		// getExpectedMove reads the previous state_ for the annoying-block and moveFailed checks,
		// so it must run before state_ is replaced here.
		State expectedMove = getExpectedMove(task);
		state_ = expectedMove;

		Human human = agent_.getMeAsHuman();

		// If a blockade at the current location is within reach
		if (expectedMove == State.ClearingAllBlocksAtLocation) {
			return true;
			
		} else if (expectedMove == State.MovingToBlockAtCurrentLocation) {
			// A path that stays inside the current area and ends at the target blockade's
			// coordinates.
			Path path = new Path(agent_.location().getID());
			Point targetPoint = new Point(target_.getX(), target_.getY());
			path.setTarget(targetPoint);
			path_ = path;
			LOG.debug("Moving in block at current location  " + path_);
			return true;
		} else if (expectedMove == State.GoingToGoalToClearPath) { // If the
																	// agent is
																	// going to
																	// goal of
																	// task to
																	// clear
																	// path,
																	// continue
			EntityID id = task.getRoadIdFinish();
			Area destination = getModel().getEntity(id, Area.class);

			Path path = getSearch().getPath(human, destination,
					PathType.Shortest);
			path_ = path;
			LOG.debug("Moving in path to goal:  " + path_);
			return true;
		} else if (expectedMove == State.GoingToStartToClearPath) { // If the
																	// agent is
																	// going to
																	// start of
																	// task to
																	// clear
																	// path,
																	// continue
			EntityID id = task.getRoadIdStart();
			Area destination = getModel().getEntity(id, Area.class);

			Path path = getSearch().getPath(human, destination,
					PathType.Shortest);
			path_ = path;
			LOG.debug("Moving in path to start:  " + path_);
			return true;
		}

		// Without a passable path to the blockade, nothing is sent this turn.
		if (expectedMove == State.GettingCloserToBlock) {
			Path path = agent_.getPathToBlock(target_);
			if (path != null && path.isPassable()) {
				LOG.debug("Getting closer to blockade: " + target_
						+ " with path: " + path);
				path_ = path;
				return true;
			}

			LOG.debug("Couldn't plan a path to blockade");
			return false;
		} else if (expectedMove == State.ClearingBlocksToPath) {
			LOG.debug("Clearing blocks to reach the path");
			return true;
		} else if (expectedMove == State.ClearingPath) {
			LOG.debug("Clearing the path");
			return true;
		} else if (expectedMove == State.ClearingAnnoyingBlock) {
			LOG.debug("Clearing an annoying block");
			return true;
		}

		// A null or any other state means no task work this turn.
		this.state_ = State.Inactive;
		LOG.debug("No task to do");
		return false;
	}

	boolean shouldParticipateInAuction() {
		if (this.currentClearPathTask_ == null
				|| this.currentClearPathTask_.isCompleted()) {
			LOG.debug(agent_.toString() + "will participate in auction!!");
			return true;
		}

		return false;

	}

	@Override
	public void behave() {
		if (state_ == State.GoingToGoalToClearPath
				|| state_ == State.GoingToStartToClearPath
				|| state_ == State.GettingCloserToBlock
				|| state_ == State.MovingToBlockAtCurrentLocation) {
			agent_.sendMove(path_);
		} else if (state_ == State.ClearingBlocksToPath
				|| state_ == State.ClearingPath
				|| state_ == State.ClearingAnnoyingBlock
				|| state_ == State.ClearingAllBlocksAtLocation) {
			agent_.sendClear(target_.getID());
		}

		// Remembers this turn's starting position so the next moveFailed can measure how far the
		// move got. If behave is skipped, the older position is kept.
		this.lastPosition_ = this.currentPosition_;

	}

	/**
	 * Runs before the auction. A completed task is dropped from taskList_ and costList_ only while
	 * the agent stands on its start road, which lets the agent bid again. Reaching the finish road
	 * instead switches the task to its return leg through setHasBeenAtFinish.
	 */
	private void updateCurrentClearPathTask() {
		if (currentClearPathTask_ != null) {
			if (isOnStartLocation() && currentClearPathTask_.isCompleted()) {
				// The cost is removed by index before the task is removed, because indexOf needs
				// the task to still be in the list.
				this.costList_.remove(this.taskList_
						.indexOf(currentClearPathTask_));
				this.taskList_.remove(currentClearPathTask_);
				currentClearPathTask_ = null;

			}

			else if (isOnGoalLocation()) {
				currentClearPathTask_.setHasBeenAtFinish(true);
			}

		}
	}

	/**
	 * Checks run in priority order: keep clearing an annoying blockade while it exists; after a
	 * failed move, clear the closest blockade here; on the start or finish road, clear or approach
	 * local blockades. Otherwise it plans toward the finish road, or toward the start road once
	 * hasBeenAtFinish is set, and lets the two-argument overload choose the action.
	 */
	protected State getExpectedMove(ClearPathTask task) {
		// If current clear path task is null
		if (task == null) {
			return null;
		}

		Human human = agent_.getMeAsHuman();
		Path path;
		boolean onTargetPath;

		if (state_ == State.ClearingAnnoyingBlock && target_ != null) {
			if (RoadHelper.doesBlockExists(target_, getModel())) {
				return State.ClearingAnnoyingBlock;
			}
			LOG.info("Annoying blockade is finally cleared.");
		}
		// If moving the agent failed, try to clear the closest block
		if (moveFailed()) {
			// A move state that covered less than MINIMUM_MOVE_DISTANCE, for example 900 units,
			// counts as blocked. If the current area has no blockade, null is returned and the
			// behavior goes inactive.
			Blockade closest = agent_.getClosestBlockadeInCurrentLocation();

			if (closest == null) {
				LOG.warn("Something is wrong");
				return null;
			} else {
				target_ = closest;
				return State.ClearingAnnoyingBlock;
			}
		}

		// on the task's goal or start road, clear the blocks there first
		if (isOnGoalLocation() || isOnStartLocation()) {
			Blockade closest = agent_.getClosestBlockadeInCurrentLocation();
			if (closest != null) {
				target_ = closest;
				Point agentPoint = Locator.getPosition(agent_.getID(),
						getModel());
				double d = Ruler.getDistanceToBlock(target_, agentPoint);
				// With maxDistance_ 5000, a blockade 3200 away is cleared from here, and one 6100
				// away is approached first within the area.
				if (d < maxDistance_) {
					// Clear all blocks
					return State.ClearingAllBlocksAtLocation;
				} else {
					return State.MovingToBlockAtCurrentLocation;
				}
			}

			else {
				if (isOnStartLocation() && task.hasBeenAtFinish()) {
					// Completion is marked only on the start road with no blockade left, after the
					// finish road; the next updateCurrentClearPathTask call then drops the task.
					this.currentClearPathTask_.setIsCompleted(true);
				}
				
				// assuming moving to that goal or start road was successful and
				// there are no blocks around
				LOG.info("All clear now");
			}

		}

		if (task.hasBeenAtFinish()) {
			EntityID startId = task.getRoadIdStart();
			Area start = getModel().getEntity(startId, Area.class);
			path = getSearch().getPath(human, start, PathType.Shortest);
			onTargetPath = true;
		} else {
			EntityID endId = task.getRoadIdFinish();
			Area end = getModel().getEntity(endId, Area.class);
			path = getSearch().getPath(human, end, PathType.Shortest);
			onTargetPath = false;
		}
		return getExpectedMove(path, onTargetPath);
	}

	/**
	 * No path gives null. With the path's next area not blocked the agent keeps travelling, toward
	 * the start when onTargetPath is true and toward the goal otherwise. Otherwise the target is
	 * cleared if within maxDistance_ (for example 4000 with a limit of 5000) and approached if
	 * farther.
	 */
	protected State getExpectedMove(Path path, boolean onTargetPath) {
		if (path == null) {
			return null;
		}

		Human human = agent_.getMeAsHuman();

		// only the next area on the path is checked for blockades
		Blockade target = path.size() > 1 ? getTargetBlockade(getModel().getEntity(
				path.getEntities().get(1), Area.class)) : null;
		// if no blockade exists, the action depends on whether the agent is
		// heading back to the start or towards the goal
		if (target == null) {
			if (onTargetPath) {
				return State.GoingToStartToClearPath;
			} else {
				return State.GoingToGoalToClearPath;
			}
		}

		target_ = target;

		// otherwise based on distance to target's blockade returns correct
		// action
		Point point = Locator.getPosition(human, getModel());
		double distance = Ruler.getDistanceToBlock(target, point);
		if (distance > maxDistance_) {
			return State.GettingCloserToBlock;
		} else if (onTargetPath) {
			return State.ClearingPath;
		} else {
			return State.ClearingBlocksToPath;
		}
	}

	/**
	 * Scans the neighbours of the agent's area in stored order and returns the first blockade
	 * found on the way to one; returns null when no neighbour is blocked.
	 */
	public Blockade getTargetBlockade() {
		Blockade blockade = null;
		Area location = (Area) agent_.getMeAsHuman().getPosition(getModel());
		for (EntityID nextId : location.getNeighbours()) {
			Area area = getModel().getEntity(nextId, Area.class);
			blockade = getTargetBlockade(area);
			if (blockade != null) {
				return blockade;
			}
		}
		return blockade;
	}

	/**
	 * RoadHelper's block state chooses which road to search: the agent's own road when the first
	 * part of the way to next is blocked, or next itself when the second part is. Any other state
	 * gives null. Blockades on that road are sorted by distance from the agent's position, and the
	 * nearest one is returned.
	 */
	protected Blockade getTargetBlockade(Area next) {
		Human human = agent_.getMeAsHuman();
		PathBlockState state = RoadHelper.getPathBlockState(human, next,
				getModel());

		Road road;
		MultiBlockDistanceComparator comparator;
		if (state == PathBlockState.FirstPartIsBlocked) {
			road = (Road) human.getPosition(getModel());
			Point p1 = Locator.getPosition(human, getModel());
			Edge edge = road.getEdgeTo(next.getID());
			Locator.getCenter(edge);
			comparator = new MultiBlockDistanceComparator(getModel(), p1);
		} else if (state == PathBlockState.SecondPartIsBlocked) {
			road = (Road) next;
			Point p1 = Locator.getPosition(human, getModel());
			Area locationArea = (Area) human.getPosition(getModel());
			Edge edge = locationArea.getEdgeTo(next.getID());
			Locator.getCenter(edge);
			comparator = new MultiBlockDistanceComparator(getModel(), p1);
		} else {
			return null;
		}

		// sort blockades by their distance from Human
		List<Blockade> blockades = getModel().getBlockades(road);
		if (blockades.isEmpty()) {
			LOG.warn("There should have been some blocks. Something is wrong.");
			return null;
		}
		Collections.sort(blockades, comparator);
		return blockades.get(0);
	}

	// return shortest path to startRoad of Task
	protected Path getPathToStartRoad() {
		Road road = (Road) getModel().getEntity(
				currentClearPathTask_.getRoadIdStart());
		Path path = getSearch().getPath(agent_.getMeAsHuman(), road,
				PathType.Shortest);
		// An empty path is treated the same as no path.
		if (path != null && !path.isEmpty()) {
			return path;
		}
		return null;
	}

	// return shortest path to goalRoad of Task
	protected Path getPathToFinishRoad() {
		Road road = (Road) getModel().getEntity(
				currentClearPathTask_.getRoadIdFinish());
		Path path = getSearch().getPath(agent_.getMeAsHuman(), road,
				PathType.Shortest);
		if (path != null && !path.isEmpty()) {
			return path;
		}
		return null;
	}

	protected void addSampleTasks() {
		// Sample Test
		ClearPathTask clearPathTask = new ClearPathTask(new EntityID(281),
				new EntityID(266), ClearPathReason.AgentIsStuck);
		ClearPathTask clearPathTask2 = new ClearPathTask(new EntityID(297),
				new EntityID(257), ClearPathReason.ExploreBuilding);
		addClearPathTask(clearPathTask);
		addClearPathTask(clearPathTask2);
	}

	public void addClearPathTaskForAuction(ClearPathTask clearPathTask) {
		// Duplicates are skipped by equals, so resubmitting a task leaves its index and cost slot
		// unchanged.
		if (!this.taskList_.contains(clearPathTask)) {
			this.taskList_.add(clearPathTask);
		}
	}

	public void setCurrentClearPathTask(ClearPathTask task) {
		this.currentClearPathTask_ = task;
	}

	public void addClearPathTask(ClearPathTask clearPathTask) {
		if (!this.clearPathTaskQueue_.contains(clearPathTask)) {
			this.clearPathTaskQueue_.add(clearPathTask);

		}

	}

	private boolean moveFailed() {
		if (state_ == State.GettingCloserToBlock
				|| state_ == State.GoingToStartToClearPath
				|| state_ == State.GoingToGoalToClearPath) {
			// Distance between the position after the previous behave and the position now; under
			// 1500 means the move did not get through.
			double d = getModel()
					.distance(this.lastPosition_, this.currentPosition_);
			if (d < MINIMUM_MOVE_DISTANCE) {
				return true;
			}
		}

		return false;
	}

	private boolean isOnGoalLocation() {
		// IDs are compared by integer value, so different EntityID instances for the same road
		// still match.
		return (agent_.location().getID().getValue() == currentClearPathTask_
				.getRoadIdFinish().getValue());
	}

	private boolean isOnStartLocation() {
		return (agent_.location().getID().getValue() == currentClearPathTask_
				.getRoadIdStart().getValue());
	}

	public void printCurrentClearPathTaskQueue() {
	}

	/**
	 * Adds a task to clear the path between the agent's location and its
	 * responsible refuge
	 */
	protected void addClearPathToRefugeTask() {
		// Builds a RefugeIsBlocked task between the first refuge and the agent's current location,
		// and adds it to both the queue and the auction list. Nothing is added when there are no
		// refuges.
		Refuge refuge = getResponsibleRefuge();

		if (refuge != null) {
			ClearPathTask clearRefugePathTask = new ClearPathTask(
					refuge.getID(), agent_.location().getID(),
					ClearPathReason.RefugeIsBlocked);
			addClearPathTask(clearRefugePathTask);
			addClearPathTaskForAuction(clearRefugePathTask);
		}
	}

	protected Refuge getResponsibleRefuge() {
		// Returns the first refuge in list order, or null when there are none.
		List<Refuge> allrefuges = agent_.getAllRefuges();
		for (Refuge refuge : allrefuges) {
			return refuge;
		}

		return null;
	}
}
