/*
 * Stand-in for the rescuecore2 library's road layer (the real renderer is not available): a plain
 * default layer that fills each road.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Road;

/**
   Draws the roads.
 */
public class RoadLayer extends StandardEntityViewLayer<Road> {
    private static final Color ROAD_COLOUR = new Color(150, 150, 150);

    public RoadLayer() {
        super(Road.class);
    }

    @Override
    public String getName() {
        return "Roads";
    }

    @Override
    protected Shape render(Road r, Graphics2D g, ScreenTransform t) {
        return fill(r.getShape(), ROAD_COLOUR, Color.GRAY, g, t);
    }
}
