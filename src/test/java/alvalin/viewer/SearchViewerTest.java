/*
 * Checks SearchViewer and its layers against one world model that loadScenario fills once from the
 * kernel's world and every test then shares and changes in place. BlockadeUtil's apex array is
 * rebuilt into a polygon and compared with the shape it came from. Clicks are turned into mouse
 * events at the screen points the viewer's own transform gives for map points, so each test can
 * name places in map units (10000 to a square). The human layer is asked for frames before and
 * after a fire brigade is moved by hand.
 */
package alvalin.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import rescuecore2.config.Config;
import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.registry.Registry;
import rescuecore2.standard.components.Kernel;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;
import standard.ExtendedEntityFactory;

/**
 * The search viewer's clicks and the viewer layers' own logic, on the stand-in's default scenario
 * (7 x 7 squares of 10 m, roads on every even row).
 */
public class SearchViewerTest {
    /**
     * Shared by every test; loaded once in loadScenario and changed in place by the tests.
     */
    private static AlvalinWorldModel model;

    @BeforeClass
    public static void loadScenario() throws Exception {
        // Registered before Kernel.getKernel is called, so the registry already holds the factory
        // when the world is built.
        Registry.SYSTEM_REGISTRY.registerEntityFactory(ExtendedEntityFactory.INSTANCE);
        Config config = new Config();
        // From the kernel only getWorld() is used below; the step count is set to 0.
        config.setValue("kernel.timesteps", "0");
        model = new AlvalinWorldModel();
        for (StandardEntity e : Kernel.getKernel(config).getWorld().getAllEntities()) {
            model.addEntity(e);
        }
    }

    @Test
    public void apexesFollowTheOutline() {
        java.awt.geom.Area square = new java.awt.geom.Area(new Rectangle2D.Double(8500, 18500, 3000, 3000));
        int[] apexes = BlockadeUtil.getApexes(square);
        // Four corners, each given as an x and then a y, make 8 ints.
        assertEquals(8, apexes.length);
        Polygon outline = new Polygon();
        // Pairs of ints become polygon points; java.awt.geom.Area.equals compares the enclosed
        // regions, so the apexes may start at any corner as long as they trace the outline.
        for (int i = 0; i < apexes.length; i += 2) {
            outline.addPoint(apexes[i], apexes[i + 1]);
        }
        assertTrue(square.equals(new java.awt.geom.Area(outline)));
    }

    @Test
    public void blockAndClearClicksChangeThePath() {
        // The viewer is sized and painted once onto an off-screen image before any click, because
        // click reads the screen transform from stw_.
        SearchViewer viewer = new SearchViewer(model);
        viewer.setSize(700, 700);
        viewer.paint(new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB).getGraphics());
        // Each iteration ends with the blockade cleared and the path back to the straight one, so
        // every algorithm starts from the same world.
        for (AlgorithmType type : AlgorithmType.values()) {
            viewer.setAlgorithmType(type);
            viewer.setInputMode(InputMode.Start);
            // (5000, 5000) is the centre of square (0, 0), and (65000, 5000) is the centre of
            // square (6, 0). Row 0 is a road row, so the straight path is the 7 squares (0, 0) to
            // (6, 0).
            click(viewer, 5000, 5000);
            viewer.setInputMode(InputMode.End);
            click(viewer, 65000, 5000);
            List<EntityID> straight = viewer.path_.getEntities();
            assertEquals(7, straight.size());

            // A blockade on the west door of the road at (3, 0): the path goes round it.
            viewer.setInputMode(InputMode.Block);
            // x 31000 falls in square (3, 0), which spans 30000 to 40000. square(3, 0) is the area
            // with ID 1 + 0 * 7 + 3 = 4.
            click(viewer, 31000, 5000);
            List<EntityID> blockades = square(3, 0).getBlockades();
            assertEquals(1, blockades.size());
            assertTrue(model.getEntity(blockades.get(0)) instanceof Blockade);
            assertNotEquals(straight, viewer.path_.getEntities());

            // A Clear click at the same point must take the blockade off the area and out of the
            // model, and restore the straight path.
            viewer.setInputMode(InputMode.Clear);
            click(viewer, 31000, 5000);
            assertTrue(square(3, 0).getBlockades().isEmpty());
            assertNull(model.getEntity(blockades.get(0)));
            assertEquals(straight, viewer.path_.getEntities());
        }
    }

    @Test
    public void humanLayerAnimatesOnlyMoves() {
        ExtendedAnimatedHumanLayer layer = new ExtendedAnimatedHumanLayer(model);
        // On the first view nothing has moved yet, so there is no frame to play.
        layer.view(model);
        assertFalse(layer.nextFrame());
        Human human = (Human)model.getEntitiesOfType(StandardEntityURN.FIRE_BRIGADE).iterator().next();
        // The brigade is moved to the first neighbour of its area and placed at that area's
        // centre, so the second view sees a change of position.
        Area next = (Area)model.getEntity(model.getEntity(human.getPosition(), Area.class).getNeighbours().get(0));
        human.setPosition(next.getID());
        human.setX(next.getX());
        human.setY(next.getY());
        layer.view(model);
        int frames = 0;
        // Frames are counted until nextFrame returns false; after that, further calls must keep
        // returning false.
        while (layer.nextFrame()) {
            frames++;
        }
        assertNotEquals(0, frames);
        assertFalse(layer.nextFrame());
    }

    /**
     * IDs run row by row from 1 over a 7-wide grid: (3, 0) gives 4 and (0, 1) gives 8.
     */
    private static Area square(int x, int y) {
        return (Area)model.getEntity(new EntityID(1 + y * 7 + x));
    }

    /**
     * A left click on the map point x, y.
     */
    private static void click(SearchViewer viewer, int x, int y) {
        // Each map point is converted with the viewer's current transform, so the click lands on
        // the same map point whatever scale paint chose.
        ScreenTransform t = viewer.stw_.getTransform();
        viewer.mouseClicked(new MouseEvent(viewer, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK,
            t.xToScreen(x), t.yToScreen(y), 1, false, MouseEvent.BUTTON1));
    }
}
