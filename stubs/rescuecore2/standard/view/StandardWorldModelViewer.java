/*
 * Stand-in for the rescuecore2 library's StandardWorldModelViewer (the real renderer is not
 * available): a plain Swing component, written from this project's call sites. It holds a stack of
 * layers, hands view(..) to each, and paints them in order with a ScreenTransform fitted to the
 * viewed world.
 */
package rescuecore2.standard.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import rescuecore2.misc.gui.ScreenTransform;

/**
   A component that draws a world model with layers.
 */
public class StandardWorldModelViewer extends JComponent {
    private final List<StandardViewLayer> layers = new ArrayList<StandardViewLayer>();
    private Rectangle2D bounds;

    /**
       A viewer with the default layers.
    */
    public StandardWorldModelViewer() {
        setPreferredSize(new Dimension(600, 600));
        addDefaultLayers();
    }

    /**
       Add the buildings, roads, blockades, humans and commands layers.
    */
    public void addDefaultLayers() {
        addLayer(new BuildingLayer());
        addLayer(new RoadLayer());
        addLayer(new BlockadeLayer());
        addLayer(new HumanLayer());
        addLayer(new CommandLayer());
    }

    public void addLayer(StandardViewLayer layer) {
        layers.add(layer);
    }

    public String getViewerName() {
        return "Standard world model viewer";
    }

    /**
       Hand objects (a world model, commands) to every layer and repaint.
    */
    public void view(Object... objects) {
        Rectangle2D all = null;
        for (StandardViewLayer layer : layers) {
            Rectangle2D b = layer.view(objects);
            if (all == null) {
                all = b;
            }
            else if (b != null) {
                all.add(b);
            }
        }
        bounds = all;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        if (bounds == null) {
            return;
        }
        double margin = Math.max(bounds.getWidth(), bounds.getHeight()) / 40;
        ScreenTransform t = new ScreenTransform(bounds.getMinX() - margin, bounds.getMinY() - margin,
            bounds.getMaxX() + margin, bounds.getMaxY() + margin);
        t.rescale(getWidth(), getHeight());
        for (StandardViewLayer layer : layers) {
            Graphics2D g = (Graphics2D)graphics.create();
            layer.render(g, t, getWidth(), getHeight());
            g.dispose();
        }
    }
}
