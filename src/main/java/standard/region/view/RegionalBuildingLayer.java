/*
 * Draws the buildings of a AlvalinWorldModel filled with the colour of their region; buildings on
 * fire or burnt, and buildings in no region, keep the colour of the plain building layer.
 */
package standard.region.view;

import java.awt.Color;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.view.BuildingLayer;

import standard.AlvalinWorldModel;

/**
 * The layer of buildings coloured by region.
 */
public class RegionalBuildingLayer extends BuildingLayer {
    private static final Color[] REGION_COLOURS = {
        new Color(141, 211, 199), new Color(190, 186, 218), new Color(251, 128, 114), new Color(128, 177, 211),
        new Color(253, 180, 98), new Color(179, 222, 105), new Color(252, 205, 229), new Color(255, 255, 179)
    };

    private final AlvalinWorldModel model_;

    public RegionalBuildingLayer(AlvalinWorldModel model) {
        model_ = model;
        world = model;
    }

    @Override
    public String getName() {
        return "Regional buildings";
    }

    @Override
    protected Color getColour(Building b) {
        int region = model_.getRegion(b.getID());
        if (region < 0 || b.isFierynessDefined() && b.getFieryness() > 0) {
            return super.getColour(b);
        }
        return REGION_COLOURS[region % REGION_COLOURS.length];
    }
}
