/*
 * Police behavior that clears a blockade found near the agent's current area. The search radius
 * depends on whether the agent is on a critical path. shouldBehave picks the target and sets
 * ClearingBlock, and behave then sends the clear for that target.
 */
package alvalin.behavior;

import decision.task.State;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;

public class ClearCloseBlockadeBehavior extends Behavior<AlvalinPoliceForce> {
	private static final Logger LOG = Logger
			.getLogger(ClearCloseBlockadeBehavior.class);

	private Blockade target_;
	private Path path_;
	private int maxDistance_;
	private int criticalDistance_;
	private final int MAX_REFACTOR = 5;
	private final int HEARD_BUILDING_RANGE = 10000;

	public ClearCloseBlockadeBehavior(AlvalinPoliceForce agent, int distance, int criticalDistance) {
		super(agent);
		this.maxDistance_ = distance;
		this.criticalDistance_ = criticalDistance;
	}

	@Override
	public boolean shouldBehave() {
		
		// Re-evaluates only while idle or already clearing; when no target is found, the state is
		// left as it was.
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
		
		// With maxDistance_ 5000 and criticalDistance_ 8000, an agent on a critical path searches
		// within 8000 and any other agent within 5000.
		int distance = this.maxDistance_;
		if(agent_.getIsOnCriticalPath()){
			distance = this.criticalDistance_;
		}
		
		LOG.warn("Used Distance : " + distance);
		
		target_ = getPoliceAgent().getTargetBlockade(area, distance);
		if (target_ != null) {
			return State.ClearingBlock;
		}
		
		// Null means there is no blockade in range, which shouldBehave treats as nothing to do.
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
