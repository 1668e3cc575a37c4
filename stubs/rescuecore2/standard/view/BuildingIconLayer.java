/*
 * Stand-in for the rescuecore2 library's BuildingIconLayer (the real renderer is not available): a
 * plain layer that marks refuges and centres with a letter.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.AmbulanceCentre;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.FireStation;
import rescuecore2.standard.entities.PoliceOffice;
import rescuecore2.standard.entities.Refuge;

/**
   Marks refuges (R), fire stations (F), ambulance centres (A) and police offices (P).
 */
public class BuildingIconLayer extends StandardEntityViewLayer<Building> {
    private static final int SIZE = 14;

    public BuildingIconLayer() {
        super(Building.class);
    }

    @Override
    public String getName() {
        return "Building icons";
    }

    @Override
    protected Shape render(Building b, Graphics2D g, ScreenTransform t) {
        String letter = b instanceof Refuge ? "R" : b instanceof FireStation ? "F"
            : b instanceof AmbulanceCentre ? "A" : b instanceof PoliceOffice ? "P" : null;
        if (letter == null) {
            return null;
        }
        Rectangle icon = new Rectangle(t.xToScreen(b.getX()) - SIZE / 2, t.yToScreen(b.getY()) - SIZE / 2, SIZE, SIZE);
        g.setColor(Color.WHITE);
        g.fill(icon);
        g.setColor(Color.BLACK);
        g.draw(icon);
        g.drawString(letter, icon.x + 3, icon.y + SIZE - 2);
        return icon;
    }
}
