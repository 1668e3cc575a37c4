/*
 * A human to rescue, where it was reported and the step by which it is expected to die. The human
 * is kept by id and looked up in the model, so that changes act on the model's entity.
 */
package decision.task;

import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

public class SaveHumanTask {

	private final EntityID humanId_;
	private final StandardEntity locationOfHuman_;
	private final int deathTime_;

	public SaveHumanTask(Human human, StandardEntity locationOfHuman, int deathTime) {
		humanId_ = human.getID();
		locationOfHuman_ = locationOfHuman;
		deathTime_ = deathTime;
	}

	/**
	 * The model's human with this id, or null when the model holds none.
	 */
	public Human getHuman(AlvalinWorldModel model) {
		return model.getEntity(humanId_, Human.class);
	}

	public EntityID getHumanId() {
		return humanId_;
	}

	/**
	 * Where the human was reported; null when that place is unknown.
	 */
	public StandardEntity getLocationOfHuman() {
		return locationOfHuman_;
	}

	@Override
	public String toString() {
		return "SaveHumanTask(" + humanId_ + " at " + locationOfHuman_ + ", dies at " + deathTime_ + ")";
	}
}
