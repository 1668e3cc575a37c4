/*
 * Stand-in for the rescuecore2 library's RenderedObject (the real library is not available): a plain
 * pair of a drawn object and the screen shape it was drawn as, written from this project's call sites.
 */
package rescuecore2.view;

import java.awt.Shape;

/**
   An object a view layer has drawn, with its shape on the screen.
 */
public class RenderedObject {
    /** The object that was drawn. */
    public final Object object;
    /** Its shape in screen coordinates. */
    public final Shape shape;

    public RenderedObject(Object object, Shape shape) {
        this.object = object;
        this.shape = shape;
    }
}
