/*
 * Orders burning buildings for extinguishing: the least advanced fire first (heating, then
 * burning, then inferno), as it is the quickest to put out and the most likely to spread if left;
 * among equals the building with the smaller ground area, then the smaller id.
 */
package standard.building;

import java.util.Comparator;

import rescuecore2.standard.entities.Building;

import standard.AlvalinWorldModel;

public class BurningBuildingComparator implements Comparator<Building> {

	/**
	 * @param model the world model of the agent
	 * @param time the current time step; the order needs only the buildings' own state
	 */
	public BurningBuildingComparator(AlvalinWorldModel model, int time) {
	}

	@Override
	public int compare(Building a, Building b) {
		if (a.getFieryness() != b.getFieryness()) {
			return Integer.compare(a.getFieryness(), b.getFieryness());
		}
		if (a.getGroundArea() != b.getGroundArea()) {
			return Integer.compare(a.getGroundArea(), b.getGroundArea());
		}
		return Integer.compare(a.getID().getValue(), b.getID().getValue());
	}
}
