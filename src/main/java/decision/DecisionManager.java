/*
 * Decision rules shared by the agents and their behaviours.
 */
package decision;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Human;

public class DecisionManager {

	/**
	 * Returned by getDeathTime for a human that is not losing hp. Callers add the current step to
	 * it, so it stays well below Integer.MAX_VALUE.
	 */
	public static final int NO_DEATH = Integer.MAX_VALUE / 2;

	/**
	 * The steps left until the human dies at its present damage: hp / damage, or NO_DEATH when
	 * its hp or damage is unknown or it takes no damage.
	 */
	public static int getDeathTime(Human human, int timeStep)
	{
		if (!human.isHPDefined() || !human.isDamageDefined() || human.getDamage() <= 0) {
			return NO_DEATH;
		}
		return human.getHP() / human.getDamage();
	}

	/**
	 * A new list of the given buildings without those on fire.
	 */
	public static List<Building> ignoreBurningBuildings(List<Building> buildings)
	{
		List<Building> result = new ArrayList<Building>();
		for (Building building : buildings) {
			if (!building.isOnFire()) {
				result.add(building);
			}
		}
		return result;
	}
}
