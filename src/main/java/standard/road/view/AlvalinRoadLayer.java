/*
 * Draws the roads of a AlvalinWorldModel with the blockades each road lists. The model given to the
 * constructor is drawn until another world model is viewed.
 */
package standard.road.view;

import rescuecore2.standard.view.RoadBlockageLayer;

import standard.AlvalinWorldModel;

/**
 * The layer of roads.
 */
public class AlvalinRoadLayer extends RoadBlockageLayer {

    public AlvalinRoadLayer(AlvalinWorldModel model) {
        world = model;
    }

    @Override
    public String getName() {
        return "Alvalin roads";
    }
}
