/*
 * Orders clear-path tasks for one agent: the more important reason first, then the task whose
 * finish road, where the agent starts working it, is nearer to the agent.
 */
package decision.task;

import java.util.Comparator;

import rescuecore2.standard.entities.Human;

import standard.AlvalinWorldModel;

public class ClearPathTaskComparator implements Comparator<ClearPathTask> {

	private final Human human_;
	private final AlvalinWorldModel model_;

	public ClearPathTaskComparator(Human human, AlvalinWorldModel model) {
		human_ = human;
		model_ = model;
	}

	@Override
	public int compare(ClearPathTask a, ClearPathTask b) {
		int byImportance = Integer.compare(b.getClearPathReason().getImportance(),
				a.getClearPathReason().getImportance());
		if (byImportance != 0) {
			return byImportance;
		}
		return Integer.compare(distanceTo(a), distanceTo(b));
	}

	private int distanceTo(ClearPathTask task) {
		return model_.getDistance(human_, model_.getEntity(task.getRoadIdFinish()));
	}
}
