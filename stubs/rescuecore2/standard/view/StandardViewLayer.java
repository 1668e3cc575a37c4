/*
 * Stand-in for the rescuecore2 library's StandardViewLayer (the real renderer is not available): a
 * plain base of the view layers, written from this project's call sites. view hands each object to
 * viewObject, which keeps the last world model seen; render draws with a ScreenTransform.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.view.RenderedObject;

/**
   A layer of a world model viewer.
 */
public abstract class StandardViewLayer {
    /** The world model to draw: the last one viewed, or the one a subclass was built with. */
    protected StandardWorldModel world;

    protected StandardViewLayer() {
    }

    /**
       Draw this layer.
       @return The objects drawn, with their screen shapes.
    */
    public abstract Collection<RenderedObject> render(Graphics2D g, ScreenTransform transform, int width, int height);

    public abstract String getName();

    /**
       Set the objects to draw.
       @return The bounds of the world being viewed, or null if there is none.
    */
    public Rectangle2D view(Object... objects) {
        for (Object o : objects) {
            viewObject(o);
        }
        return bounds(world);
    }

    /**
       Take one object to draw; a world model becomes the world this layer draws.
    */
    protected void viewObject(Object o) {
        if (o instanceof StandardWorldModel) {
            world = (StandardWorldModel)o;
        }
    }

    /**
       The bounds of all areas of a world model, or null.
    */
    private static Rectangle2D bounds(StandardWorldModel model) {
        Rectangle2D result = null;
        if (model == null) {
            return null;
        }
        for (StandardEntity e : model.getAllEntities()) {
            if (e instanceof Area) {
                Rectangle2D b = ((Area)e).getShape().getBounds2D();
                if (result == null) {
                    result = b;
                }
                else {
                    result.add(b);
                }
            }
        }
        return result;
    }

    /**
       Fill a shape given in world coordinates and draw its outline.
       @return The shape on the screen.
    */
    protected Shape fill(Shape shape, Color fill, Color outline, Graphics2D g, ScreenTransform t) {
        Shape screen = toScreen(shape, t);
        g.setColor(fill);
        g.fill(screen);
        g.setColor(outline);
        g.draw(screen);
        return screen;
    }

    /**
       A shape in world coordinates moved to the screen.
    */
    private Shape toScreen(Shape shape, ScreenTransform t) {
        Path2D.Double path = new Path2D.Double();
        double[] c = new double[6];
        for (PathIterator it = shape.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_CLOSE) {
                path.closePath();
            }
            else if (type == PathIterator.SEG_MOVETO) {
                path.moveTo(t.xToScreen(c[0]), t.yToScreen(c[1]));
            }
            else {
                path.lineTo(t.xToScreen(c[0]), t.yToScreen(c[1]));
            }
        }
        return path;
    }
}
