/*
 * Lets a police agent help an agent found stuck on a road by clearing the closest blockade on that
 * road. shouldBehave scans the found agents for the first stuck road, then getExpectedMove picks
 * that road's closest blockade and decides between clearing it now or moving to it. The chosen
 * blockade and path are kept in fields for behave to act on in the same turn.
 */
package alvalin.behavior;

import decision.task.State;

import java.awt.Point;
import java.util.List;

import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Road;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

public class SaveNearStuckAgentBehavior extends Behavior<AlvalinPoliceForce>{

	private Blockade target_;
	private Path path_;
	/**
	 * Strict upper bound on the distance to a blockade for it to be cleared from where the agent
	 * stands.
	 */
	private int maxDistance_;
	
	public SaveNearStuckAgentBehavior(AlvalinPoliceForce agent, int distance) {
		super(agent);
		maxDistance_ = distance;
	}

	@Override
	public boolean shouldBehave() {
		Road road = getStuckAgentLocationToClear();
		if (road != null) {
			// Only the clear case claims the turn; a move result is recorded in state_, and the
			// method still returns false.
			State expectedMove = getExpectedMove(road);
			if (expectedMove == State.ClearingBlock) {
				this.state_ = expectedMove;
				return true;
			} else if (expectedMove == State.MovingToBlockAtCurrentLocation) {
				this.state_ = expectedMove;
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Sets target_ as a side effect and may also set path_, so behave relies on this having run
	 * first. For example, with maxDistance_ 5000, a blockade 3000 away gives ClearingBlock, and
	 * one 8000 away with a passable path gives MovingToBlockAtCurrentLocation. Returns null when
	 * the road has no blockade or the path to a far blockade is missing or impassable.
	 */
	protected State getExpectedMove(Road road) {
		target_ = getTargetBlockadeToClear(road);
		if (target_ != null) {
			Point agentPoint = Locator.getPosition(agent_.getMeAsHuman(), this.getModel());
			if (Ruler.getDistanceToBlock(target_, agentPoint) < maxDistance_) {
				return State.ClearingBlock;
			} else {
				path_ = agent_.getPathToBlock(target_);
				if (path_ != null && path_.isPassable()) {
					return State.MovingToBlockAtCurrentLocation;
				}
			}
		}
		return null;
	}
	
	@Override
	public void behave() {
		if (this.state_ == State.ClearingBlock) {
			agent_.sendClear(target_.getID());
		} else if (this.state_ == State.MovingToBlockAtCurrentLocation) {
			agent_.sendMove(path_);
		}
	}
	
	@Override
	public void overtaken() {
		this.state_ = State.Inactive;
	}
	
	/**
	 * The first found agent with a stuck road wins; later stuck agents are ignored on this turn.
	 */
	protected Road getStuckAgentLocationToClear() {
		List<Human> agents = this.getPoliceAgent().getFoundAgents();
		for (Human human : agents) {
			Road road = agent_.getStuckRoad(human, true);
			if (road != null) {
				return road;
			}
		}
		return null;
	}
	
	public AlvalinPoliceForce getPoliceAgent() {
		return this.agent_;
	}
	
	public Blockade getTargetBlockadeToClear(Road road) {
		return this.getPoliceAgent().getClosestBlockadeInRoad(road);
	}

}
