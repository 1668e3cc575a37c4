/*
 * Orders buried humans for rescue: the one with the least buriedness comes first, since it is
 * freed soonest, and among equals the one with fewer hit points. Both values must be defined.
 */
package standard;

import java.util.Comparator;

import rescuecore2.standard.entities.Human;

public class BuriedHumanComparator implements Comparator<Human> {

	public BuriedHumanComparator() {
	}

	@Override
	public int compare(Human a, Human b) {
		if (a.getBuriedness() != b.getBuriedness()) {
			return Integer.compare(a.getBuriedness(), b.getBuriedness());
		}
		return Integer.compare(a.getHP(), b.getHP());
	}
}
