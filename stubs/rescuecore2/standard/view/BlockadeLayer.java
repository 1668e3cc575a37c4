/*
 * Stand-in for the rescuecore2 library's blockade layer (the real renderer is not available): a plain
 * default layer that fills each blockade's outline.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Blockade;

/**
   Draws the blockades.
 */
public class BlockadeLayer extends StandardEntityViewLayer<Blockade> {
    public BlockadeLayer() {
        super(Blockade.class);
    }

    @Override
    public String getName() {
        return "Blockades";
    }

    @Override
    protected Shape render(Blockade b, Graphics2D g, ScreenTransform t) {
        return fill(b, g, t, this);
    }

    /**
       Fill a blockade's outline in black.
       @return Its screen shape, or null if it has no outline.
    */
    static Shape fill(Blockade b, Graphics2D g, ScreenTransform t, StandardViewLayer layer) {
        if (!b.isApexesDefined()) {
            return null;
        }
        int[] apexes = b.getApexes();
        Polygon outline = new Polygon();
        for (int i = 0; i + 1 < apexes.length; i += 2) {
            outline.addPoint(apexes[i], apexes[i + 1]);
        }
        return layer.fill(outline, Color.BLACK, Color.BLACK, g, t);
    }
}
