/*
 * Draws the world model with a fixed stack of layers and animates the humans with a repeating
 * Swing timer. The constructor first builds the layers, which also creates the human layer the
 * timer relies on, then starts the timer. On every tick the human layer advances one frame, and
 * the view is repainted only when that layer reports that something moved.
 */
package alvalin.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Timer;

import rescuecore2.standard.view.BuildingIconLayer;
import rescuecore2.standard.view.CommandLayer;
import rescuecore2.standard.view.RoadBlockageLayer;
import rescuecore2.standard.view.StandardWorldModelViewer;

import search.view.NodeLayer;

import standard.AlvalinWorldModel;
import standard.region.view.RegionalBuildingLayer;

/**
   World model viewer with animated humans.
 */
public class AlvalinWorldModelViewer extends StandardWorldModelViewer {
    private static final int FRAME_COUNT = 10;
    private static final int ANIMATION_TIME = 750;
    /**
     * 750 ms spread over 10 frames gives a tick every 75 ms.
     */
    private static final int FRAME_DELAY = ANIMATION_TIME / FRAME_COUNT;

    /**
     * Set by addDefaultLayers; the timer callback reads it on every tick, so it must be assigned
     * before the timer starts.
     */
    private ExtendedAnimatedHumanLayer humans;

    private Timer timer;

    /**
     * A new WorldModelViewer.
     * @param model the standard world model
     * @param regions the region map (not used)
     */
    public AlvalinWorldModelViewer( AlvalinWorldModel model, Map<Integer, Integer> regions) {
        // Must run before the timer is created so that humans is non-null by the first tick; the
        // regions argument is never read.
        this.addDefaultLayers(model);
        
        // Advance the human animation every FRAME_DELAY ms
        timer = new Timer(FRAME_DELAY, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The Swing timer fires on the event dispatch thread, so the frame step and
                    // repaint run there too.
                    if (humans.nextFrame()) {
                        repaint();
                    }
                }
            });
        timer.setRepeats(true);
        timer.start();
    }

    @Override
        public String getViewerName() {
        return "Animated world model viewer";
    }

    /**
       Add all of the default layers.
       @param model The world model.
    */
		public void addDefaultLayers(AlvalinWorldModel model) {
    	// Layers are added in this order; the human layer is the one the animation timer drives.
    	addLayer(new RegionalBuildingLayer(model));
    	addLayer(new RoadBlockageLayer());
    	addLayer(new BuildingIconLayer());
    	addLayer(new NodeLayer());
    	humans = new ExtendedAnimatedHumanLayer(model);
    	addLayer(humans);
    	CommandLayer commands = new CommandLayer();
    	addLayer(commands);
    	// Move commands are not drawn by this command layer.
    	commands.setRenderMove(false);
		}
}
