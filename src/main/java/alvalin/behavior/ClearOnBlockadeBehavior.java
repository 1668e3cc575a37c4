/*
 * Police behavior that clears the blockade the agent is stuck on. shouldBehave looks that blockade
 * up and sets ClearingBlock, and behave then sends a clear for it.
 */
package alvalin.behavior;

import decision.task.State;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;

import standard.road.RoadHelper;

public class ClearOnBlockadeBehavior extends Behavior<AlvalinPoliceForce> {

	private Blockade target_;
	private Path path_;
	private int maxDistance_;

	public ClearOnBlockadeBehavior(AlvalinPoliceForce agent, int distance) {
		super(agent);
		this.maxDistance_ = distance;
	}

	@Override
	public boolean shouldBehave() {
		
		// Re-evaluates only from Inactive or ClearingBlock.
		if(state_ == State.Inactive || state_ == State.ClearingBlock){
			State expectedMove = getExpectedMove();
			if (expectedMove == State.ClearingBlock) {
				state_ = State.ClearingBlock;
				return true;
			} else {
				return false;
			}
		}
		else{
			return false;
		}
	}

	protected State getExpectedMove() {
		Area area = (Area) agent_.location();

		// The blockade is used only if the model still holds it, so one that has already been
		// cleared does not trigger another clear.
		target_ = getPoliceAgent().getStuckBlockade(agent_.getMeAsHuman(), true);
		if (target_ != null && RoadHelper.doesBlockExists(target_, getModel())) {
			return State.ClearingBlock;
		}
		
		// Null makes shouldBehave return false without changing the state.
		return null;
	}

	@Override
	public void behave() {
		if (state_ == State.ClearingBlock) {
			agent_.sendClear(target_.getID());
		}

	}

	@Override
	public void overtaken() {
		state_ = State.Inactive;
	}

	protected Area getAreaToClear() {
		return getPoliceAgent().getAreaToClear();
	}

	public AlvalinPoliceForce getPoliceAgent() {
		return agent_;
	}
}
