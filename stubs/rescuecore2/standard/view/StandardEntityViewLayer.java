/*
 * Stand-in for the rescuecore2 library's view layers (the real renderer is not available): a plain
 * base of the default layers, which draws every entity of one class in the viewed world.
 */
package rescuecore2.standard.view;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.view.RenderedObject;

/**
   A layer that draws the entities of one class.
   @param <T> The entity class.
 */
public abstract class StandardEntityViewLayer<T extends StandardEntity> extends StandardViewLayer {
    private final Class<T> type;

    protected StandardEntityViewLayer(Class<T> type) {
        this.type = type;
    }

    @Override
    public Collection<RenderedObject> render(Graphics2D g, ScreenTransform t, int width, int height) {
        List<RenderedObject> result = new ArrayList<RenderedObject>();
        if (world == null) {
            return result;
        }
        for (StandardEntity e : world.getAllEntities()) {
            if (type.isInstance(e)) {
                Shape shape = render(type.cast(e), g, t);
                if (shape != null) {
                    result.add(new RenderedObject(e, shape));
                }
            }
        }
        return result;
    }

    /**
       Draw one entity.
       @return Its screen shape, or null if it was not drawn.
    */
    protected abstract Shape render(T entity, Graphics2D g, ScreenTransform t);
}
