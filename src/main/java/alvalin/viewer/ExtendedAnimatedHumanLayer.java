/*
 * Draws the humans of the viewed world and animates their moves: each view records where every
 * human was drawn and where it is now, and nextFrame steps them between the two in FRAME_COUNT
 * frames.
 */
package alvalin.viewer;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import rescuecore2.misc.Pair;
import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.view.HumanLayer;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

/**
 * Human layer with animated moves.
 */
public class ExtendedAnimatedHumanLayer extends HumanLayer {
    private static final int FRAME_COUNT = 10;

    private Map<EntityID, Point2D> from_ = new HashMap<EntityID, Point2D>();
    private Map<EntityID, Point2D> to_ = new HashMap<EntityID, Point2D>();
    private int frame_ = FRAME_COUNT;
    private boolean moving_;

    /**
     * @param model the world model drawn until another one is viewed
     */
    public ExtendedAnimatedHumanLayer(AlvalinWorldModel model) {
        world = model;
    }

    @Override
    public String getName() {
        return "Animated humans";
    }

    /**
     * Takes the new positions; the animation restarts from where each human is drawn now.
     */
    @Override
    public Rectangle2D view(Object... objects) {
        Rectangle2D bounds = super.view(objects);
        Map<EntityID, Point2D> from = new HashMap<EntityID, Point2D>();
        Map<EntityID, Point2D> to = new HashMap<EntityID, Point2D>();
        moving_ = false;
        for (StandardEntity e : world.getAllEntities()) {
            Pair<Integer, Integer> location = e instanceof Human ? e.getLocation(world) : null;
            if (location != null) {
                Point2D now = new Point2D.Double(location.first(), location.second());
                Point2D drawn = getPosition(e.getID());
                from.put(e.getID(), drawn == null ? now : drawn);
                to.put(e.getID(), now);
                moving_ |= drawn != null && !drawn.equals(now);
            }
        }
        from_ = from;
        to_ = to;
        frame_ = 0;
        return bounds;
    }

    /**
     * Advances the animation by one frame.
     * @return true if humans moved, so the view needs a repaint
     */
    public boolean nextFrame() {
        if (!moving_ || frame_ >= FRAME_COUNT) {
            return false;
        }
        frame_++;
        return true;
    }

    @Override
    protected Shape render(Human h, Graphics2D g, ScreenTransform t) {
        Point2D p = getPosition(h.getID());
        return p == null ? null : render(h, p.getX(), p.getY(), g, t);
    }

    /**
     * Where a human is drawn in the current frame, or null if it has no position.
     */
    private Point2D getPosition(EntityID id) {
        Point2D from = from_.get(id);
        Point2D to = to_.get(id);
        if (to == null) {
            return null;
        }
        double f = (double)frame_ / FRAME_COUNT;
        return new Point2D.Double(from.getX() + (to.getX() - from.getX()) * f, from.getY() + (to.getY() - from.getY()) * f);
    }
}
