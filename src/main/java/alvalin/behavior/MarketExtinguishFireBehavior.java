/*
 * Fire brigade behaviour for the market: it works only on the building of its approved bid. It
 * extinguishes the target when it can, otherwise moves toward it the way ExtinguishFireBehavior
 * does, and drops the target once the building no longer burns.
 */
package alvalin.behavior;

import decision.task.State;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Building;

import alvalin.AlvalinFireBrigade;

public class MarketExtinguishFireBehavior extends ExtinguishFireBehavior {

	private static final Logger LOG = Logger.getLogger(MarketExtinguishFireBehavior.class);

	private Building target_;

	public MarketExtinguishFireBehavior(AlvalinFireBrigade agent, boolean noInferno) {
		super(agent, noInferno, 0);
	}

	@Override
	public State getExpectedState() {
		if (target_ != null && !target_.isOnFire()) {
			LOG.info(agent_ + " target is no longer burning: " + target_);
			target_ = null;
		}
		if (target_ == null) {
			return State.Inactive;
		}
		if (agent_.canExtinguish(target_)) {
			building_ = target_;
			LOG.info(agent_ + " extinguishing its market target " + target_);
			return State.Extinguishing;
		}
		// Out of reach: ExtinguishFireBehavior moves toward the burning buildings, here the target.
		return moveToBurningBuildings();
	}

	@Override
	public List<Building> getBurningBuildings(boolean sort, boolean noInferno) {
		return Collections.singletonList(target_);
	}

	public void setTarget(Building building) {
		target_ = building;
	}

	public boolean hasTarget() {
		return target_ != null;
	}
}
