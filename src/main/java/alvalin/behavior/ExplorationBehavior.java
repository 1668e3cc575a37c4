/*
 * Moves an agent toward the nearest reachable, non-burning building it has not yet explored.
 * shouldBehave filters the unexplored set and searches for a safe route to any of those buildings.
 * It then either stores the path for behave to send, or marks every candidate unreachable when no
 * route exists, or asks for a path to be cleared when only a blocked route exists. State moves
 * from Inactive to Exploring when a move is planned, and back to Inactive when the behavior is
 * overtaken.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;

import decision.DecisionManager;
import decision.task.State;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntity;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

import standard.Exploration;

/**
 * Exploration behavior for all agent types.
 */
public class ExplorationBehavior extends
		Behavior<AlvalinAgent<? extends StandardEntity>> {

	/** The Constant LOG. */
	private static final Logger LOG = Logger
			.getLogger(ExplorationBehavior.class);

	/** The exploration object of the agent. */
	private Exploration<Building> exploration;

	/** The path computed for the current move. */
	Path path_;

	/**
	 * Initialize the exploration behavior.
	 */
	public ExplorationBehavior(AlvalinAgent<? extends StandardEntity> agent) {
		super(agent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see alvalin.behavior.Behavior#shouldBehave()
	 */
	@Override
	public boolean shouldBehave() {
		// The task-assignment request is sent on every call, before any check, so it goes out even
		// when exploration is finished.
		agent_.sendGetTaskAssignmentMessage();
		// Only explore when inactive or already exploring, and not yet done
		if (state_ != State.Inactive && state_ != State.Exploring
				|| isExplorationCompeted()) {
			// Since && binds tighter than ||, this return is reached when the state is neither
			// Inactive nor Exploring, or when exploration is complete.
			LOG.debug("Exploration is already completed.");
			return false;
		}
		// Get unexplored buildings
		exploration = agent_.getExploration();
		List<Building> buildings = exploration.getUnexploredEntities();
		// Filter burning buildings
		List<Building> safeBuildings = DecisionManager
				.ignoreBurningBuildings(buildings);
		// Filter, previous unreachable locations.
		safeBuildings.removeAll(agent_.getTravelMemory()
				.getUnreachableLocations());
		// DEBUG
		LOG.debug("SAFE BUILDING");
		for (Building b : safeBuildings)
			LOG.debug(b.toString() + " "
					+ exploration.getHeardCountForEntity(b));

		LOG.debug("MOSTLY HEARD LIST");
		for (Building b : safeBuildings)
			LOG.debug(b.toString() + " "
					+ exploration.getHeardCountForEntity(b));
		// If no more buildings to explore, do not behave
		if (safeBuildings.isEmpty()) {
			// An empty list covers both no unexplored buildings and every candidate being burning
			// or previously unreachable.
			LOG.debug("No safe building is found to explore.");
			return false;
		}
		// Otherwise, get the closest building
		Path path = agent_.getSearch().getPath(agent_.getMeAsHuman(),
				safeBuildings, PathType.EmptyAndSafe);

		// If no path is found, mark all of them as unreachable
		if (path == null) {
			// Every candidate is recorded as unreachable at the current time step, so later calls
			// can filter them out above.
			LOG.debug("All save buildings are unreachable.");
			agent_.getTravelMemory().addUnreachableLocations(safeBuildings,
					agent_.getTimeStep());
			return false;
		}

		else if (path.hasInfiniteCost()) {
			// When the safe route has infinite cost, a shortest route is requested instead. Its
			// start and destination go out in a low-priority clearing request, and the agent
			// itself does not move this cycle.
			path = agent_.getSearch().getPath(agent_.getMeAsHuman(),
					safeBuildings, PathType.Shortest);
			if (path != null && path.isPassable()) {
				ClearPathIsNeededMessage message = new ClearPathIsNeededMessage(
						path.getStart(), path.getDestination(),
						ClearPathReason.ExploreBuilding);
				agent_.sendMessage(message, Priority.Low);
			}
			return false;
		}

		else if (path.isPassable()) {
			// Only here does the behavior commit, storing the path for behave and entering
			// Exploring.
			path_ = path;
			state_ = State.Exploring;
			LOG.debug("Moving to explore the building. Path: " + path);
			return true;
		} else {
			LOG.debug("Cannot move to explore building. Path is not passable: "
					+ path);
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
		agent_.sendMove(path_);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see alvalin.behavior.Behavior#overtaken()
	 */
	@Override
	public void overtaken() {
		state_ = State.Inactive;
		// path_ is dropped on takeover; a new one is stored only when shouldBehave plans a move.
		path_ = null;
	}

	/**
	 * Checks if the all the entities in the area of the agent is explored.
	 * 
	 * @return true, if exploration is completed
	 */
	private boolean isExplorationCompeted() {
		// Re-reads the agent's exploration object on every check, not just the one cached from the
		// last shouldBehave call.
		exploration = agent_.getExploration();
		return exploration.isExplorationCompeted();
	}

	/**
	 * Method for getting the buildings with highest heard count.
	 * 
	 * @param list
	 *            a list of buildings
	 * @return the mostly heard buildings
	 */
	private List<Building> getMostlyHeardBuildings(List<Building> list) {
		List<Building> result = new ArrayList<Building>();
		// Example: counts 2, 5, 5 give maxCount 5 and return the last two buildings. If every
		// count is 0, all buildings are returned, and if every count is below 0 the result is
		// empty.
		int maxCount = 0;

		for (Building b : list) {
			int count = exploration.getHeardCountForEntity(b);
			if (count > maxCount)
				maxCount = count;
		}
		for (Building b : list)
			if (exploration.getHeardCountForEntity(b) == maxCount)
				result.add(b);
		return result;
	}
}
