/*
 * Drives a rescue agent through one human-saving cycle per step. shouldBehave prunes the task list
 * and asks getExpectedMove which phase applies: unloading, carrying to a refuge, loading, digging
 * or travelling. Where movement is needed it checks a path, then stores the outcome in state_,
 * path_ and currentHuman_, and behave issues the one command that state_ names. Tasks arrive
 * through addSaveTask and leave through removeSaveTask, which also records the human in
 * savedHumans_ so the same human is never accepted again. With forAgents set, only found team
 * agents are considered and the carrying and unloading phases never start.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.CivilianIsSavedOrDeadMessage;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;

import decision.task.SaveHumanTask;
import decision.task.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.AmbulanceTeam;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityConstants;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

import standard.BuriedHumanComparator;
import standard.EntityComparator;

public class NewSaveHumanBehavior extends Behavior<AlvalinAgent<? extends Human>> {
	private final static Logger LOG = Logger
			.getLogger(NewSaveHumanBehavior.class);

	private final static int CIVILIAN_CHECK_PATH_LENGTH = 10;

	/**
	 * Pending tasks in arrival order; addSaveTask keeps a second task for the same human out.
	 */
	private List<SaveHumanTask> saveHumanTasks_ = new ArrayList<SaveHumanTask>();
	/**
	 * IDs of humans whose task was removed or who were unloaded; addSaveTask and
	 * getBuildingsWithHuman skip these IDs, and nothing here ever removes an entry.
	 */
	private List<EntityID> savedHumans_ = new ArrayList<EntityID>();

	/**
	 * The human the last chosen phase acts on; behave reads it, and getLoadedCivilian falls back
	 * on it while loading.
	 */
	Human currentHuman_;
	Path path_;

	/**
	 * True makes the behavior work on agents from getFoundAgents instead of civilians around, and
	 * skips the loaded-civilian check.
	 */
	boolean forAgents_;
	boolean isPathRequested;

	/**
	 * Passed to shouldLeaveBuildingEarly as the number of diggers released per step; it must be
	 * positive because a remainder is taken by it there and in getExpectedBuryWork.
	 */
	public static final int BUILDING_EXIT_MAX_LEAVING_AGENT_COUNT = 2;
	public static final int MINIMUM_AMBULANCE_COUNT_TO_LEAVE = 3;

	public NewSaveHumanBehavior(AlvalinAgent<? extends Human> agent,
			boolean forAgents) {
		super(agent);
		forAgents_ = forAgents;
	}

	/**
	 * Only the carrying phase survives being overtaken, so a civilian on board is still taken to a
	 * refuge once this behavior runs again; every other phase restarts from Inactive.
	 */
	@Override
	public void overtaken() {
		if (state_ != State.MovingToRefuge) {
			state_ = State.Inactive;
		}
	}

	@Override
	public boolean shouldBehave() {

		if (agent_.getID().equals(new EntityID(982))) {
			LOG.debug("Its me");
		}

		// Pruning comes first so dead, handled or vanished humans do not draw the agent to their
		// building.
		removeInvalidTasks();

		State expectedMove = getExpectedMove();

		if (expectedMove == State.MovingToHuman) {

			List<Building> buildingsWithHuman = getBuildingsWithHuman();

			if (!buildingsWithHuman.isEmpty()) {

				// The search chooses among all task buildings that are not burning, burnt out or
				// already handled.
				Path path = getSearch().getPath(agent_.getMeAsHuman(),
						buildingsWithHuman, PathType.EmptyAndSafe);

				if (path != null) {

					if (path.isPassable()) {

						path_ = path;
						LOG.debug(agent_ + " will move to human with path: "
								+ path_ + "Cost " + path_.getCost());
						state_ = expectedMove;
						return true;

					} else if (path.hasInfiniteCost()) {

						// An infinite-cost safe path means the way is blocked, so the shortest
						// path only supplies a destination for a clearing request; the agent stays
						// inactive this step either way.
						path = getSearch()
								.getPath(agent_.getMeAsHuman(),
										buildingsWithHuman, PathType.Shortest);

						if (path != null && !path.isEmpty()) {
							LOG.debug(agent_
									+ " requesting clean path for humans ");
							requestPathTo(path.getDestination(),
									ClearPathReason.SaveHuman);
							state_ = State.Inactive;
							return false;
						}

						state_ = State.Inactive;
						return false;

					} else {
						LOG.debug(agent_ + " path to human is empty");
						state_ = State.Inactive;
						return false;
					}
				} else {

					LOG.debug(agent_ + " path to human was null.");
					state_ = State.Inactive;
					return false;
				}
			}

			LOG.debug(agent_ + " no human to rescue");
			state_ = State.Inactive;
			return false;

		} else if (expectedMove == State.RescuingHuman) {

			state_ = expectedMove;
			return true;

		} else if (expectedMove == State.LoadingHuman) {

			state_ = expectedMove;
			agent_.sendMessage(new CivilianIsSavedOrDeadMessage(currentHuman_.getID()), Priority.Medium);
			LOG.debug(agent_.getMeAsHuman() + ": removed task (loaded): "
					+ currentHuman_.getID());

			return true;

		} else if (expectedMove == State.MovingToRefuge) {

			Path path = agent_.getPathToRefuge();

			if (path != null) {

				if (path.isPassable()) {

					path_ = path;
					LOG.debug(agent_ + " will move to human with path: " + path_);
					state_ = expectedMove;
					return true;

				} else if (path.hasInfiniteCost()) {

					// A blocked refuge path leads to a clearing request only when the shortest
					// path to a refuge is itself passable; otherwise the agent just stays
					// inactive.
					path = agent_.getPathToRefuge(PathType.Shortest);
					if (path != null && path.isPassable()) {
						LOG.debug(agent_ + " requesting clean path for refuge");
						requestPathTo(path.getDestination(),
								ClearPathReason.MoveHumanToRefuge);
						state_ = State.Inactive;
						return false;
					}

					state_ = State.Inactive;
					return false;

				} else {
					LOG.debug(agent_ + " path to refuge is empty");
					state_ = State.Inactive;
					return false;
				}
			} else {

				LOG.debug(agent_ + " refuge is unreachable");
				state_ = State.Inactive;
				return false;
			}

		} else if (expectedMove == State.UnloadingHuman) {
			state_ = expectedMove;
			return true;
		}

		LOG.debug(agent_ + " unexpected move request: " + expectedMove);
		state_ = State.Inactive;
		return false;
	}

	/**
	 * Issues at most one command, chosen by the state_ that shouldBehave set; Inactive sends
	 * nothing.
	 */
	@Override
	public void behave() {

		if (state_ == State.Inactive) {

		}
		if (state_ == State.MovingToHuman) {
			agent_.sendMove(path_);
		}
		if (state_ == State.RescuingHuman) {
			agent_.sendRescue(currentHuman_);
		}
		if (state_ == State.LoadingHuman) {
			agent_.sendLoad(currentHuman_);
		}
		if (state_ == State.MovingToRefuge) {
			agent_.sendMove(path_);
		}
		if (state_ == State.UnloadingHuman) {
			agent_.sendUnload();
			// Recording the ID here makes addSaveTask ignore any later task for this human.
			savedHumans_.add(currentHuman_.getID());
		}
	}

	/**
	 * Checks phases in a fixed order: a civilian already on board (unload in a refuge, else
	 * carry), then an unburied living human in the agent's building to load, then a buried one to
	 * dig out, and only when none applies, travel to a task building. A carried civilian therefore
	 * always takes precedence over any other work.
	 */
	protected State getExpectedMove() {

		if (!forAgents_) {
			Civilian civilian = getLoadedCivilian();

			if (civilian != null) {

				currentHuman_ = civilian;

				if (agent_.isInRefuge()) {
					return State.UnloadingHuman;
				} else {
					return State.MovingToRefuge;
				}
			}
		}

		Human human = getHumanToLoad();

		if (human != null) {

			if (human instanceof Civilian) {

				Civilian civilian = (Civilian) human;

				// Only the first ambulance in the sorted saver list loads, so ambulances sharing a
				// building do not all load the same civilian; the others drop the task.
				if (shouldLoadRescuedCivilian(civilian)) {

					currentHuman_ = civilian;
					return State.LoadingHuman;

				} else {
					removeSaveTask(human.getID());
					LOG.debug(agent_ + " ignoring human (shouldn't load)");
				}
			} else {
				// An unburied team agent needs no loading, so its task is just closed.
				LOG.debug(agent_.getMeAsHuman() + ": removed task (rescued)): "
						+ human.getID());
				removeSaveTask(human.getID());
			}
		}

		human = getHumanToRescue();

		if (human != null) {

			// Example with a release size of 2: five ambulances and buriedness 5 give an expected
			// work of 6, so the last agent in the sorted list drops the task and falls through to
			// MovingToHuman.
			boolean shouldLeaveEarly = shouldLeaveBuildingEarly(human,
					BUILDING_EXIT_MAX_LEAVING_AGENT_COUNT);

			if (!shouldLeaveEarly) {

				currentHuman_ = human;
				return State.RescuingHuman;

			} else {
				// remove the task and leave the building
				removeSaveTask(human.getID());
			}
		}

		// Reached when there is no local work; shouldBehave then looks for a path to a task
		// building.
		return State.MovingToHuman;
	}

	protected void addSampleTasks() {

		Civilian c1 = new Civilian(new EntityID(963));
		c1.setPosition(new EntityID(250));

		StandardEntity l1 = c1.getPosition(getModel());

		Civilian c2 = new Civilian(new EntityID(964));
		c2.setPosition(new EntityID(253));

		StandardEntity l2 = c2.getPosition(getModel());

		Civilian c3 = new Civilian(new EntityID(962));
		c3.setPosition(new EntityID(254));

		StandardEntity l3 = c3.getPosition(getModel());

		saveHumanTasks_.add(new SaveHumanTask(c1, l1, 0));
		saveHumanTasks_.add(new SaveHumanTask(c2, l2, 0));
		saveHumanTasks_.add(new SaveHumanTask(c3, l3, 0));
	}

	/**
	 * Linear scan that resolves each task's human through the world model and compares with
	 * equals.
	 */
	public boolean hasTaskForHuman(Human human) {

		for (SaveHumanTask task : saveHumanTasks_) {

			if (task.getHuman(getModel()).equals(human)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rejects tasks whose human or location cannot be resolved, duplicates, already handled
	 * humans, and humans in a refuge or outside a building, the places getHumanToLoad and
	 * getHumanToRescue never pick from.
	 */
	public void addSaveTask(SaveHumanTask saveHumanTask) {

		Human human = saveHumanTask.getHuman(getModel());
		StandardEntity location = saveHumanTask.getLocationOfHuman();

		if (human == null || location == null) {
			LOG.error("Invalide message received: " + saveHumanTask);
			return;
		}

		// The reported location is written into the human before any filter, so even a rejected
		// task moves this human in the world model.
		human.setPosition(location.getID());

		if (hasTaskForHuman(human)) {
			return;
		}

		if (savedHumans_.contains(human.getID())) {
			return;
		}

		if (location instanceof Refuge) {
			return;
		}

		if (!(location instanceof Building)) {
			return;
		}

		LOG.debug(agent_ + ": received task: " + saveHumanTask);
		saveHumanTasks_.add(saveHumanTask);
	}

	/**
	 * Matches on the integer ID value; if several tasks match, only the last one in the list is
	 * removed.
	 */
	public void removeSaveTask(EntityID humanId) {

		SaveHumanTask saveHumanTask = null;

		for (SaveHumanTask next : saveHumanTasks_) {
			if (next.getHuman(getModel()).getID().getValue() == humanId
					.getValue()) {
				saveHumanTask = next;
			}
		}

		if (saveHumanTask != null) {
			removeSaveTask(saveHumanTask);
		}
	}

	/**
	 * Removing a task also marks its human as handled in savedHumans_, whether the human was
	 * saved, died or was given up.
	 */
	public void removeSaveTask(SaveHumanTask task) {

		if (task == null) {
			return;
		}

		saveHumanTasks_.remove(task);
		savedHumans_.add(task.getHumanId());
		LOG.info(agent_ + " removing saveHumanTask  " + task);
	}

	/**
	 * Needs at least one ambulance at the civilian's position; with an empty saver list get(0)
	 * throws.
	 */
	public boolean shouldLoadRescuedCivilian(Civilian civilian) {

		List<AmbulanceTeam> saverAgents = getSortedSaverAgentsForCivilian(civilian);
		AmbulanceTeam loader = saverAgents.get(0);
		return agent_.getMeAsHuman().equals(loader);
	}

	/**
	 * Sends a high-priority clearing request from the agent's current area to the target, tagged
	 * with the reason.
	 */
	private void requestPathTo(EntityID target, ClearPathReason reason) {
		StandardEntity location = agent_.location();

		ClearPathIsNeededMessage message = new ClearPathIsNeededMessage(
				location.getID(), target, reason);

		agent_.sendMessage(message, Priority.High);
	}

	/**
	 * A civilian counts as carried when its position is this agent's ID. Right after a load
	 * command, the civilian in currentHuman_ still counts while visible, so the next step moves
	 * toward a refuge rather than choosing the load again.
	 */
	private Civilian getLoadedCivilian() {

		List<Civilian> civilians = agent_.getCiviliansAround();

		for (Civilian civilian : civilians) {

			if (!civilian.isPositionDefined()) {
				continue;
			}

			EntityID position = civilian.getPosition();

			if (position.equals(agent_.getID())) {
				return civilian;
			}
		}

		if (state_ == State.LoadingHuman && currentHuman_ != null
				&& currentHuman_ instanceof Civilian) {
			Civilian civilian = ((Civilian) currentHuman_);
			if (agent_.canSee(civilian.getID())) {
				return civilian;
			}
		}

		return null;
	}

	/**
	 * Returns the first listed human in the agent's own non-refuge building whose buriedness is
	 * known to be 0 and HP known to be above 0; the source list's order decides ties.
	 */
	private Human getHumanToLoad() {

		List<? extends Human> humans;

		if (forAgents_) {
			humans = agent_.getFoundAgents();
		} else {
			humans = agent_.getCiviliansAround();
		}

		for (Human human : humans) {

			if (!human.isPositionDefined()) {
				continue;
			}

			EntityID positionId = human.getPosition();
			StandardEntity position = getModel().getEntity(positionId);

			if (position instanceof Refuge) {
				continue;
			}

			if (!positionId.equals(agent_.getMeAsHuman().getPosition())) {
				continue;
			}

			if (!(position instanceof Building)) {
				continue;
			}

			if (!human.isBuriednessDefined() || human.getBuriedness() != 0) {
				continue;
			}

			if (!human.isHPDefined() || human.getHP() <= 0) {
				continue;
			}

			return human;
		}

		return null;
	}

	/**
	 * Gathers buried, living, visible humans in the agent's own non-refuge building and returns
	 * the one BuriedHumanComparator puts first among those with a task; a human without a task is
	 * never chosen.
	 */
	private Human getHumanToRescue() {

		List<Human> humans = new ArrayList<Human>();
		List<Human> humansInTasks = new ArrayList<Human>();
		List<? extends Human> humansAround;

		if (forAgents_) {
			humansAround = agent_.getFoundAgents();
		} else {
			humansAround = agent_.getCiviliansAround();
		}

		for (Human human : humansAround) {

			if (!human.isPositionDefined()) {
				continue;
			}

			EntityID positionId = human.getPosition();
			StandardEntity position = getModel().getEntity(positionId);

			if (!(position instanceof Building)) {

				LOG.debug(human + " is not in building");
				continue;
			}

			if (!positionId.equals(agent_.getMeAsHuman().getPosition())) {

				LOG.debug(human + " is not in the samebuilding");
				continue;
			}

			if (position instanceof Refuge) {

				LOG.debug(human + " is in the refuge");
				continue;
			}

			if (!human.isBuriednessDefined()) {

				LOG.debug(human + "buriedness is not defined");
				continue;

			}

			int buriedness = human.getBuriedness();

			if (buriedness <= 0) {

				LOG.debug(human + "buriedness is zero");
				continue;
			}

			if (!human.isHPDefined()) {

				LOG.debug(human + "hp is not defined");
				continue;
			}

			if (human.getHP() <= 0) {

				LOG.debug(human + "hp is zero defined");
				continue;
			}

			// A human in this building that the agent cannot see is taken as gone, so its task is
			// removed here.
			if (!agent_.canSee(human.getID())) {
				LOG.debug(human + " is not seen");
				removeSaveTask(human.getID());
				continue;
			}

			humans.add(human);

			for (SaveHumanTask task : saveHumanTasks_) {
				if (task.getHumanId().equals(human.getID())) {
					humansInTasks.add(human);
					break;
				}
			}
		}

		if (humansInTasks.isEmpty()) {
			return null;
		}

		BuriedHumanComparator comparator = new BuriedHumanComparator();

		if (humansInTasks.isEmpty()) {

			Collections.sort(humans, comparator);
			return humans.get(0);

		} else {

			Collections.sort(humansInTasks, comparator);
			return humansInTasks.get(0);

		}
	}

	/**
	 * Builds the travel-phase destinations from pending tasks, skipping handled humans, locations
	 * that are not buildings, and buildings on fire or burnt out.
	 */
	public List<Building> getBuildingsWithHuman() {

		List<Building> buildings = new ArrayList<Building>();

		for (SaveHumanTask task : saveHumanTasks_) {
			LOG.debug(agent_.getMeAsHuman() + " has task: " + task);

			if (savedHumans_.contains(task.getHumanId())) {
				LOG.debug(agent_.getMeAsHuman() + " already saved" + task);
				continue;
			}

			StandardEntity position = task.getLocationOfHuman();

			if (position == null || !(position instanceof Building)) {
				LOG.debug(agent_.getMeAsHuman()
						+ " position is nol or not a building" + task);
				continue;
			}

			Building building = (Building) position;

			if (building.isOnFire()
					|| building.getFierynessEnum() == StandardEntityConstants.Fieryness.BURNT_OUT) {
				LOG.debug(agent_.getMeAsHuman() + " building is on fire" + task);
				continue;
			}

			buildings.add(building);
		}

		return buildings;
	}

	/**
	 * A task is dropped when its human is dead, already handled, or placed in the agent's current
	 * area but not visible.
	 */
	public void removeInvalidTasks() {

		Area area = (Area) agent_.getMeAsHuman().getPosition(getModel());

		// Iterates over a copy because removeSaveTask changes saveHumanTasks_ during the loop.
		List<SaveHumanTask> temp = new ArrayList<SaveHumanTask>(
				saveHumanTasks_);

		for (SaveHumanTask task : temp) {

			boolean sameLocation = task.getLocationOfHuman().equals(area);
			Human human = task.getHuman(getModel());
			boolean canSee = agent_.canSee(human.getID());
			boolean saved = savedHumans_.contains(human.getID());
			boolean died;

			// With HP unknown the human also counts as unseen, so a task placed in the agent's own
			// area is dropped.
			if (human.isHPDefined()) {
				died = human.getHP() <= 0;
			} else {
				died = false;
				canSee = false;
			}

			if ((sameLocation && !canSee) || died || saved) {

				LOG.debug("Invalid task is removed.");
				removeSaveTask(task);
			}
		}
	}

	/**
	 * More than one task always counts; a single task counts only if its buriedness exceeds
	 * stepCount, e.g. 30 against 20 gives true; no tasks gives false.
	 */
	public boolean hasAnyTaskAfterSteps(int stepCount) {

		int taskCount = saveHumanTasks_.size();

		boolean hasTask;

		if (taskCount > 1) {
			hasTask = true;
		} else if (taskCount == 1) {

			SaveHumanTask task = saveHumanTasks_.get(0);
			Human human = task.getHuman(getModel());

			hasTask = human.getBuriedness() > stepCount;

		} else {
			hasTask = false;
		}

		return hasTask;
	}

	/**
	 * Returns 0 unless damage, buriedness and HP are all known.
	 */
	public static int getAgentCountForSavingHuman(Human human) {

		int count = 0;

		if (!human.isDamageDefined() || !human.isBuriednessDefined()
				|| !human.isHPDefined())
			return count;

		double dp = 100;
		double d = human.getDamage() + dp * 0.5;

		double hp = human.getHP();

		double s = 0.35;
		double b = human.getBuriedness();

		// tl is the positive root of t² + 2(d/s − 0.5)t − 2·hp/s = 0, with d being damage plus 50.
		// Example: HP 10000 and damage 50 give d 100 and tl about 86.9, which drops to 71.9 on the
		// next line.
		double tl = Math.sqrt(2 * hp / s + Math.pow(d / s - 0.5, 2))
				- (d / s - 0.5);

		tl -= 15;

		// With buriedness 30 that example gives ceil(30/71.9 + 0.5) + 1 = 2; a non-positive tl
		// leaves the count at 0.
		if (tl > 0)
			count = (int) Math.ceil(b / tl + 0.5) + 1;

		LOG.error("Damage: " + d + " hp: " + hp + " bury: " + b + " time: "
				+ tl + " count: " + count);

		return count;
	}

	/**
	 * Releases agents when the buriedness is below the expected work of the present ambulances:
	 * the agents at the tail of the sorted saver list leave. An agent missing from that list gets
	 * index -1 and stays; unknown buriedness releases nobody.
	 */
	public boolean shouldLeaveBuildingEarly(Human human,
			int numberOfAgentsThatLeaveAtEveryStep) {

		boolean shouldLeave;

		if (human.isBuriednessDefined()) {

			List<AmbulanceTeam> saverAgents = getSortedSaverAgentsForCivilian(human);
			int buriedness = human.getBuriedness();
			int saverAgentCount = saverAgents.size();

			int expectedBuryWorkInNextSteps = getExpectedBuryWork(
					saverAgentCount, numberOfAgentsThatLeaveAtEveryStep);

			boolean shouldSomeAgentsLeave = buriedness < expectedBuryWorkInNextSteps;

			if (shouldSomeAgentsLeave) {

				// The uneven remainder, or a full group when it is 0, leaves first, matching how
				// getExpectedBuryWork peels that group off.
				int leaverCount = saverAgentCount
						% numberOfAgentsThatLeaveAtEveryStep;

				if (leaverCount == 0) {
					leaverCount = numberOfAgentsThatLeaveAtEveryStep;
				}

				int index = saverAgents.indexOf(agent_.getMeAsHuman());
				shouldLeave = index >= saverAgentCount - leaverCount;

			} else {
				shouldLeave = false;
			}

		} else {
			LOG.warn("Buriedness of the " + human
					+ " is not defined, but I am tring to save it");
			shouldLeave = false;
		}

		return shouldLeave;
	}

	/**
	 * Sums the agents still present after each group of numberOfAgentsThatLeaveAtEveryStep leaves,
	 * the uneven remainder leaving first. Example with 5 and 2: one leaves, adding 4, then 4
	 * agents form 2 groups giving 2·2·1/2 = 2, for 6 in all; 6 agents give 2·3·2/2 = 6.
	 */
	public static int getExpectedBuryWork(int agentCount,
			int numberOfAgentsThatLeaveAtEveryStep) {

		int expectedBuryWork;

		int extraAgentCount = agentCount
				% numberOfAgentsThatLeaveAtEveryStep;

		if (extraAgentCount == 0) {
			int expectedStepCount = agentCount
					/ numberOfAgentsThatLeaveAtEveryStep;
			expectedBuryWork = numberOfAgentsThatLeaveAtEveryStep
					* expectedStepCount * (expectedStepCount - 1) / 2;

		} else {
			expectedBuryWork = agentCount - extraAgentCount;

			expectedBuryWork += getExpectedBuryWork(
					agentCount - extraAgentCount,
					numberOfAgentsThatLeaveAtEveryStep);
		}

		return expectedBuryWork;
	}

	/**
	 * Keeps ambulance teams among nearby team agents that share the human's position and are not
	 * buried (buriedness unknown or 0), sorted with EntityComparator; loading and leaving both go
	 * by index in this order.
	 */
	protected List<AmbulanceTeam> getSortedSaverAgentsForCivilian(Human human) {

		EntityComparator comparator = new EntityComparator();

		List<AmbulanceTeam> saverAgents = new ArrayList<AmbulanceTeam>();
		List<? extends Human> nearAgents = agent_.getNearbyTeamAgents();

		for (Human h : nearAgents) {

			if (h instanceof AmbulanceTeam) {
				AmbulanceTeam at = (AmbulanceTeam) h;

				if (at.getPosition().equals(human.getPosition())) {

					if (!at.isBuriednessDefined() || at.getBuriedness() == 0) {
						saverAgents.add(at);
					}
				}
			}
		}

		Collections.sort(saverAgents, comparator);

		return saverAgents;
	}
}
