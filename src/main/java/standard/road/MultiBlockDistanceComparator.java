/*
 * Orders blockades by the distance from a reference point, such as an agent's position, to their
 * outlines, nearest first.
 */
package standard.road;

import java.awt.Point;
import java.util.Comparator;

import rescuecore2.standard.entities.Blockade;

import alvalin.geometry.Ruler;

import standard.AlvalinWorldModel;

public class MultiBlockDistanceComparator implements Comparator<Blockade> {
	private Point reference_;

	/**
	 * @param world the world model of the agent
	 * @param reference the point to measure from
	 */
	public MultiBlockDistanceComparator(AlvalinWorldModel world, Point reference) {
		reference_ = reference;
	}

	@Override
	public int compare(Blockade a, Blockade b) {
		return Integer.compare(Ruler.getDistanceToBlock(a, reference_), Ruler.getDistanceToBlock(b, reference_));
	}
}
