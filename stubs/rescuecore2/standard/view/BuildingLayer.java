/*
 * Stand-in for the rescuecore2 library's building layer (the real renderer is not available): a plain
 * default layer that fills each building by its fieryness.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Building;

/**
   Draws the buildings.
 */
public class BuildingLayer extends StandardEntityViewLayer<Building> {
    public BuildingLayer() {
        super(Building.class);
    }

    @Override
    public String getName() {
        return "Buildings";
    }

    @Override
    protected Shape render(Building b, Graphics2D g, ScreenTransform t) {
        return fill(b.getShape(), getColour(b), Color.DARK_GRAY, g, t);
    }

    /**
       The fill colour of a building: grey, or its fire state.
    */
    protected Color getColour(Building b) {
        if (!b.isFierynessDefined()) {
            return Color.LIGHT_GRAY;
        }
        switch (b.getFierynessEnum()) {
        case HEATING:
            return Color.YELLOW;
        case BURNING:
            return Color.ORANGE;
        case INFERNO:
            return Color.RED;
        case EXTINGUISHED:
            return new Color(120, 160, 200);
        case BURNT_OUT:
            return Color.BLACK;
        default:
            return Color.LIGHT_GRAY;
        }
    }
}
