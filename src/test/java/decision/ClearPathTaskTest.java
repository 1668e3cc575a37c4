/*
 * Covers ClearPathTask identity and task ordering. Equality and hashCode depend only on start,
 * finish and reason, not on the progress flags. ClearPathTaskComparator sorts by reason first and
 * then by distance from the human's position to each finish, using two roads laid on the x axis.
 */
package decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import communication.message.ClearPathReason;

import decision.task.ClearPathTask;
import decision.task.ClearPathTaskComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.Road;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

public class ClearPathTaskTest {

	/**
	 * NEAR and FAR become roads at x 1000 and x 50000, both at y 0.
	 */
	private static final EntityID NEAR = new EntityID(1);
	private static final EntityID FAR = new EntityID(2);

	@Test
	public void tasksAreEqualByStartFinishAndReasonOnly() {
		ClearPathTask task = new ClearPathTask(NEAR, FAR, ClearPathReason.WaterRefill);
		ClearPathTask same = new ClearPathTask(NEAR, FAR, ClearPathReason.WaterRefill);
		// The flags are changed on only one task, yet it must stay equal to the other and keep the
		// same hash.
		same.setHasBeenAtFinish(true);
		same.setIsCompleted(true);
		assertEquals(task, same);
		assertEquals(task.hashCode(), same.hashCode());
		// Swapping start and finish gives a different task, so direction counts.
		assertNotEquals(task, new ClearPathTask(FAR, NEAR, ClearPathReason.WaterRefill));
		assertNotEquals(task, new ClearPathTask(NEAR, FAR, ClearPathReason.GoToRefuge));
	}

	@Test
	public void moreImportantReasonFirstThenNearerFinish() {
		AlvalinWorldModel model = new AlvalinWorldModel();
		model.addEntity(road(NEAR, 1000));
		model.addEntity(road(FAR, 50000));
		Civilian human = new Civilian(new EntityID(3));
		human.setPosition(NEAR);
		model.addEntity(human);

		ClearPathTask farRefuge = new ClearPathTask(NEAR, FAR, ClearPathReason.RefugeIsBlocked);
		ClearPathTask farRefill = new ClearPathTask(NEAR, FAR, ClearPathReason.WaterRefill);
		ClearPathTask nearRefill = new ClearPathTask(FAR, NEAR, ClearPathReason.WaterRefill);
		List<ClearPathTask> tasks = new ArrayList<ClearPathTask>(Arrays.asList(farRefill, nearRefill, farRefuge));
		// The civilian stands on NEAR. farRefuge comes first on its reason alone, although its
		// finish is 49000 away. Between the two WaterRefill tasks, nearRefill ends on the human's
		// own road and so comes before farRefill.
		Collections.sort(tasks, new ClearPathTaskComparator(human, model));
		assertEquals(Arrays.asList(farRefuge, nearRefill, farRefill), tasks);
	}

	/**
	 * Only the ID and centre are set, which is all the comparator's distances here use.
	 */
	private static Road road(EntityID id, int x) {
		Road road = new Road(id);
		road.setX(x);
		road.setY(0);
		return road;
	}
}
