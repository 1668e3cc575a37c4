/*
 * A view layer that draws nothing and only records the screen transform handed to it on each
 * render pass. Other code reads that transform to turn window pixels into map coordinates; it
 * stays null until the first render.
 */
package alvalin.viewer;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collection;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.view.StandardViewLayer;
import rescuecore2.view.RenderedObject;

public class ScreenTransformViewer extends StandardViewLayer {
  private ScreenTransform transform_;
/**
 * Render a world model.
 *
 * @param g The Graphics2D to render with.
 * @param screen_transform The screen transform to use.
 * @param width The width of the screen.
 * @param height The height of the screen.
 * @return A set of rendered objects.
 */
@Override
public Collection<RenderedObject> render(Graphics2D g, ScreenTransform screen_transform, int width, int height) {
	// Overwritten on every pass, so it always reflects the most recent zoom and pan.
	transform_ = screen_transform;
	// An empty collection means this layer contributes no clickable objects.
	return new ArrayList<RenderedObject>();
}

@Override
public String getName() {
	return "Screen Transform";
}

public ScreenTransform getTransform() {
	return transform_;
}
  
}
