/*
 * Checks two static helpers of DecisionManager. getDeathTime gives the steps a civilian has left,
 * or NO_DEATH when there is no damage. ignoreBurningBuildings returns a new list without the
 * burning buildings and leaves the input list unchanged.
 */
package decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.StandardEntityConstants.Fieryness;
import rescuecore2.worldmodel.EntityID;

public class DecisionManagerTest {

	@Test
	public void deathTimeIsStepsLeftAndFiniteWithoutDamage() {
		Civilian civilian = new Civilian(new EntityID(1));
		civilian.setHP(1000);
		civilian.setDamage(30);
		// 33 is 1000 / 30 in integer division.
		assertEquals(33, DecisionManager.getDeathTime(civilian, 5));
		civilian.setDamage(0);
		int noDeath = DecisionManager.getDeathTime(civilian, 5);
		assertEquals(DecisionManager.NO_DEATH, noDeath);
		// Adding a step count such as 300 to NO_DEATH must not overflow into a negative number.
		assertTrue(300 + noDeath > 0);
	}

	@Test
	public void burningBuildingsAreLeftOutOfANewList() {
		Building unburnt = building(1, Fieryness.UNBURNT);
		Building burning = building(2, Fieryness.BURNING);
		Building burntOut = building(3, Fieryness.BURNT_OUT);
		List<Building> buildings = new ArrayList<Building>(Arrays.asList(unburnt, burning, burntOut));
		List<Building> safe = DecisionManager.ignoreBurningBuildings(buildings);
		assertEquals(Arrays.asList(unburnt, burntOut), safe);
		// The input list still holds all three buildings, and removeAll on the result works, so
		// the result is a separate, modifiable list.
		assertEquals(3, buildings.size());
		safe.removeAll(Arrays.asList(unburnt));
		assertEquals(Arrays.asList(burntOut), safe);
	}

	private static Building building(int id, Fieryness fieryness) {
		Building building = new Building(new EntityID(id));
		// Fieryness is stored as the enum's ordinal.
		building.setFieryness(fieryness.ordinal());
		return building;
	}
}
