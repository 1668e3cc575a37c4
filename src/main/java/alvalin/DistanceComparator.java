/*
 * Orders world entities by their distance to one reference entity, nearest first: a
 * MultiDistanceComparator with the reference's position as its only point.
 */
package alvalin;

import rescuecore2.standard.entities.StandardEntity;

import alvalin.geometry.Locator;

import standard.AlvalinWorldModel;

public class DistanceComparator extends MultiDistanceComparator {

    public DistanceComparator(StandardEntity reference, AlvalinWorldModel model) {
        super(model, Locator.getPosition(reference, model));
    }
}
