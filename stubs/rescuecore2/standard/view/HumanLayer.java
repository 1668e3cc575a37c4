/*
 * Stand-in for the rescuecore2 library's human layer (the real renderer is not available): a plain
 * default layer that draws each human as a dot coloured by its kind.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import rescuecore2.misc.Pair;
import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.AmbulanceTeam;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.PoliceForce;

/**
   Draws the humans.
 */
public class HumanLayer extends StandardEntityViewLayer<Human> {
    private static final int SIZE = 10;

    public HumanLayer() {
        super(Human.class);
    }

    @Override
    public String getName() {
        return "Humans";
    }

    @Override
    protected Shape render(Human h, Graphics2D g, ScreenTransform t) {
        Pair<Integer, Integer> location = h.getLocation(world);
        if (location == null) {
            return null;
        }
        return render(h, location.first(), location.second(), g, t);
    }

    /**
       Draw a human at a point of the world.
       @return Its screen shape.
    */
    protected Shape render(Human h, double x, double y, Graphics2D g, ScreenTransform t) {
        Shape shape = new Ellipse2D.Double(t.xToScreen(x) - SIZE / 2.0, t.yToScreen(y) - SIZE / 2.0, SIZE, SIZE);
        g.setColor(getColour(h));
        g.fill(shape);
        g.setColor(Color.BLACK);
        g.draw(shape);
        return shape;
    }

    /**
       Red fire brigades, blue police, white ambulances, green civilians; black when dead.
    */
    protected Color getColour(Human h) {
        if (h.isHPDefined() && h.getHP() <= 0) {
            return Color.BLACK;
        }
        if (h instanceof FireBrigade) {
            return Color.RED;
        }
        if (h instanceof PoliceForce) {
            return Color.BLUE;
        }
        if (h instanceof AmbulanceTeam) {
            return Color.WHITE;
        }
        return Color.GREEN;
    }
}
