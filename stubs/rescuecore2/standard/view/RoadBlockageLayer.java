/*
 * Stand-in for the rescuecore2 library's RoadBlockageLayer (the real renderer is not available): a
 * plain layer that draws each road with the blockades it lists.
 */
package rescuecore2.standard.view;

import java.awt.Graphics2D;
import java.awt.Shape;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.worldmodel.EntityID;

/**
   Draws the roads and their blockades.
 */
public class RoadBlockageLayer extends RoadLayer {
    @Override
    public String getName() {
        return "Road blockages";
    }

    @Override
    protected Shape render(Road r, Graphics2D g, ScreenTransform t) {
        Shape shape = super.render(r, g, t);
        if (r.isBlockadesDefined() && r.getBlockades() != null) {
            for (EntityID id : r.getBlockades()) {
                StandardEntity b = world.getEntity(id);
                if (b instanceof Blockade) {
                    BlockadeLayer.fill((Blockade)b, g, t, this);
                }
            }
        }
        return shape;
    }
}
