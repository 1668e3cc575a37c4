/*
 * Cycles the agent through the roads of its region. The road list is copied once into a queue,
 * each target is taken from the head and put back at the tail, and the same target is kept until
 * the agent stands on it or no safe path reaches it. behave then moves along the stored path.
 */
package alvalin.behavior;

import decision.task.State;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

public class RegionalRoadExplorationBehavior extends
		Behavior<AlvalinAgent<? extends StandardEntity>> {

	private static final Logger LOG = Logger
			.getLogger(RegionalRoadExplorationBehavior.class);

	Queue<Road> roads_;
	Path path_;
	Road road_;

	public RegionalRoadExplorationBehavior(
			AlvalinAgent<? extends StandardEntity> agent) {
		super(agent);
	}

	@Override
	public void overtaken() {
		state_ = State.Inactive;
	}

	@Override
	public boolean shouldBehave() {

		LOG.debug("Entered should behave function");

		setRoadsIfNotSet();

		if (roads_ == null) {
			LOG.debug(agent_ + ": Roads are not set yet");
			return false;
		}

		StandardEntity location = agent_.location();

		// Reaching the target clears it, so the next road in the rotation is chosen in this same
		// call.
		if (location.equals(road_)) {
			LOG.debug(agent_ + ": Already in the location");
			road_ = null;
		}

		if (road_ == null) {

			if (!roads_.isEmpty()) {
				LOG.debug(agent_ + ": New road is set");

				// Putting the polled road back keeps the queue full, so the rotation never runs
				// out.
				road_ = roads_.poll();
				roads_.add(road_);
			} else {
				LOG.debug(agent_ + ": Roads are empty");
			}

		}

		if (road_ != null) {
			Path path = getSearch().getPath(agent_.getMeAsHuman(), road_,
					PathType.EmptyAndSafe);

			if (path != null && path.isPassable()) {
				LOG.debug(agent_ + ": Found a path: " + path);
				path_ = path;
				state_ = State.Exploring;

				return true;
			}

			// Clearing an unreachable target makes the next call take the following road instead
			// of retrying this one.
			road_ = null;

			LOG.debug(agent_ + ": Found an unpassable path: " + path);
			return false;
		}

		return false;
	}

	@Override
	public void behave() {
		if (state_ == State.Exploring) {
			agent_.sendMove(path_);
		}
	}

	/**
	 * Copies the region roads only once; while the agent returns null or an empty list, roads_
	 * stays null and shouldBehave declines.
	 */
	protected void setRoadsIfNotSet() {

		if (roads_ != null) {
			return;
		}

		List<Road> roads = agent_.getRegionRoads();

		if (roads != null && !roads.isEmpty()) {
			roads_ = new LinkedList<Road>();
			roads_.addAll(roads);
		}
	}
}
