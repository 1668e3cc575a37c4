/*
 * The viewer component. On connection it copies the kernel's world into a AlvalinWorldModel and
 * shows that model with an AlvalinWorldModelViewer in a window; after each step it copies the world
 * again, hands the model and the step's commands to the viewer, and gives the animation of the
 * moves time to play before the next step.
 */
package alvalin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import rescuecore2.messages.Command;
import rescuecore2.registry.Registry;
import rescuecore2.standard.components.StandardViewer;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;

import alvalin.viewer.AlvalinWorldModelViewer;

import standard.AlvalinWorldModel;

/**
 * Shows the world in a window, step by step.
 */
public class AlvalinViewer extends StandardViewer {
    private static final Logger LOG = Logger.getLogger(AlvalinViewer.class);
    /**
     * How long each step is shown: a little longer than the human layer's animation.
     */
    private static final int STEP_DELAY = 1000;

    private final AlvalinWorldModel alvalinModel_ = new AlvalinWorldModel();
    private AlvalinWorldModelViewer viewer_;
    private JFrame frame_;

    @Override
    protected void postConnect() {
        onSwingThread(new Runnable() {
                public void run() {
                    copyWorld();
                    // Buildings are coloured by the fire brigades' regions: as many strips as the
                    // team has agents, as each agent divides its own model.
                    int brigades = alvalinModel_.getEntitiesOfType(StandardEntityURN.FIRE_BRIGADE).size();
                    alvalinModel_.createRegions(Math.max(1, brigades));
                    viewer_ = new AlvalinWorldModelViewer(alvalinModel_, new HashMap<Integer, Integer>());
                    viewer_.view(alvalinModel_);
                    frame_ = new JFrame(viewer_.getViewerName());
                    frame_.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                    frame_.add(viewer_);
                    frame_.pack();
                    frame_.setVisible(true);
                }
            });
    }

    @Override
    protected void handleTimestep(final int time, final Collection<Command> commands, final double score) {
        onSwingThread(new Runnable() {
                public void run() {
                    copyWorld();
                    List<Object> objects = new ArrayList<Object>();
                    objects.add(alvalinModel_);
                    objects.addAll(commands);
                    viewer_.view(objects.toArray());
                    frame_.setTitle(viewer_.getViewerName() + " - time " + time + ", score " + score);
                }
            });
        try {
            Thread.sleep(STEP_DELAY);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Brings the entities of alvalinModel_ to the state of the kernel's world: new entities are
     * made by the registered factory, gone ones are removed.
     */
    private void copyWorld() {
        for (StandardEntity e : new ArrayList<StandardEntity>(alvalinModel_.getAllEntities())) {
            if (model.getEntity(e.getID()) == null) {
                alvalinModel_.removeEntity(e.getID());
            }
        }
        for (StandardEntity e : model.getAllEntities()) {
            StandardEntity copy = alvalinModel_.getEntity(e.getID());
            if (copy == null) {
                copy = Registry.SYSTEM_REGISTRY.getEntityFactory().makeEntity(e.getStandardURN(), e.getID());
                copy.copyProperties(e);
                alvalinModel_.addEntity(copy);
            }
            else {
                copy.copyProperties(e);
            }
        }
    }

    private static void onSwingThread(Runnable task) {
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            LOG.error("Viewer update failed", e.getCause());
        }
    }
}
