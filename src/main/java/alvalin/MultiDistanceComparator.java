/*
 * Orders world entities by the sum of their distances to a fixed set of reference points, so an
 * entity that is closer in total comes first. Locations are resolved and distances computed
 * through the AlvalinWorldModel given at construction.
 */
package alvalin;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

import rescuecore2.misc.Pair;
import rescuecore2.standard.entities.StandardEntity;

import standard.AlvalinWorldModel;

public class MultiDistanceComparator implements Comparator<StandardEntity>{

	private Collection<Point> references_;
	private AlvalinWorldModel model_;
	
	public MultiDistanceComparator(AlvalinWorldModel world, Point... references){
		// The varargs are copied into a list of its own, so later changes to the caller's array do
		// not affect the ordering.
		Collection<Point> reflist = new ArrayList<Point>();
		for(Point p : references){
			reflist.add(p);
		}
		references_ = reflist;
		model_ = world;
	}
	
	@Override
	public int compare(StandardEntity a, StandardEntity b) {
		Pair<Integer, Integer> location = a.getLocation(model_);
		Point pa = new Point(location.first(), location.second());
		
		location = b.getLocation(model_);
		Point pb = new Point(location.first(), location.second());
		// With no reference points both sums stay 0, and every pair compares as equal.
		int distSumA = 0;
		int distSumB = 0;
		
		for(Point reference : references_){
			distSumA += model_.distance(reference, pa);
			distSumB += model_.distance(reference, pb);
		}
		
		// Returns a negative value when a is closer in total. For example, sums of 10 for a and 25
		// for b give -15, so a sorts first.
		return distSumA - distSumB;
	}

}
