/*
 * A request to clear the roads between a start and a finish road, for a reason. The police agent
 * works it by going to the finish road first (hasBeenAtFinish is then set), then back to the start
 * road while clearing, until the start road is free (isCompleted). Two tasks are equal when their
 * start, finish and reason are; the progress flags do not count.
 */
package decision.task;

import communication.message.ClearPathReason;

import java.util.Objects;

import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

import alvalin.AlvalinPoliceForce;

public class ClearPathTask {

	private final EntityID roadIdStart_;
	private final EntityID roadIdFinish_;
	private final ClearPathReason reason_;
	private boolean isCompleted_;
	private boolean hasBeenAtFinish_;

	public ClearPathTask(EntityID roadIdStart, EntityID roadIdFinish, ClearPathReason reason) {
		roadIdStart_ = roadIdStart;
		roadIdFinish_ = roadIdFinish;
		reason_ = reason;
	}

	public EntityID getRoadIdStart() {
		return roadIdStart_;
	}

	public EntityID getRoadIdFinish() {
		return roadIdFinish_;
	}

	public ClearPathReason getClearPathReason() {
		return reason_;
	}

	public boolean isCompleted() {
		return isCompleted_;
	}

	public void setIsCompleted(boolean isCompleted) {
		isCompleted_ = isCompleted;
	}

	public boolean hasBeenAtFinish() {
		return hasBeenAtFinish_;
	}

	public void setHasBeenAtFinish(boolean hasBeenAtFinish) {
		hasBeenAtFinish_ = hasBeenAtFinish;
	}

	/**
	 * The distance the agent travels to work this task: from where it is to the finish road, then
	 * to the start road.
	 */
	public int calculateCostForAgent(AlvalinPoliceForce agent) {
		AlvalinWorldModel model = agent.getModel();
		StandardEntity finish = model.getEntity(roadIdFinish_);
		return model.getDistance(agent.getMeAsHuman(), finish)
				+ model.getDistance(finish, model.getEntity(roadIdStart_));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ClearPathTask)) {
			return false;
		}
		ClearPathTask other = (ClearPathTask) o;
		return roadIdStart_.equals(other.roadIdStart_)
				&& roadIdFinish_.equals(other.roadIdFinish_)
				&& reason_ == other.reason_;
	}

	@Override
	public int hashCode() {
		return Objects.hash(roadIdStart_, roadIdFinish_, reason_);
	}

	@Override
	public String toString() {
		return "ClearPathTask(" + roadIdStart_ + ", " + roadIdFinish_ + ", " + reason_ + ")";
	}
}
