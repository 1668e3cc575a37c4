/*
 * A fire event backed by a building entity. It is placed at the building's coordinates and uses
 * the entity id as its event id, so events built for the same building compare equal.
 */
package selderia.fire;

import java.awt.Point;

import selderia.core.data.Urgency;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntityConstants;

public class AlvalinFireEvent extends FireEvent {

    protected Building building_;

    public AlvalinFireEvent(Building building) {
        super(new Point(building.getX(), building.getY()),
                building.getID().getValue());
        building_ = building;
    }
    
    @Override
    public Urgency getUrgency() {
        // Urgency is read live from the building's fieryness rather than from the stored value.
        // Heating maps to HIGH, burning to MODERATE, and inferno and every other state to LOW.
        StandardEntityConstants.Fieryness fieryness = building_.getFierynessEnum();
        Urgency urgency;
        switch (fieryness) {
            case HEATING: urgency = Urgency.HIGH; break;
            case BURNING: urgency = Urgency.MODERATE; break;
            case INFERNO: urgency = Urgency.LOW; break;
            default: urgency = Urgency.LOW; break;
        }

        return urgency;
    }

}
