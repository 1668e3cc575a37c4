/*
 * Path search over a world the stand-in kernel builds from src/test/resources/search-scenario.txt,
 * copied into an AlvalinWorldModel the way the kernel fills an agent's model.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import rescuecore2.config.Config;
import rescuecore2.standard.components.Kernel;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import search.astar.AStarSearch;
import search.astar.BidirectAStarSearch;
import search.cost.CostFunctionFactory;
import search.cost.PathType;
import standard.AlvalinWorldModel;
import standard.ExtendedEntityFactory;

public class SearchTest {
	/**
	 * Shared by all tests and loaded once. The tests that add an island or a blockade remove it
	 * again.
	 */
	private static final AlvalinWorldModel model = new AlvalinWorldModel();

	@BeforeClass
	public static void loadWorld() throws Exception {
		Config config = new Config();
		config.setValue("kernel.scenario", "search-scenario.txt");
		config.setValue("kernel.timesteps", "0");
		config.setValue("kernel.startup.wait", "0");
		for (StandardEntity e : Kernel.getKernel(config).getWorld().getAllEntities()) {
			// Each kernel entity is rebuilt by ExtendedEntityFactory with the same URN and ID, and
			// its property values are copied in. The model therefore holds the factory's types.
			StandardEntity copy = ExtendedEntityFactory.INSTANCE.makeEntity(e.getStandardURN(), e.getID());
			copy.copyProperties(e);
			model.addEntity(copy);
		}
	}

	private static Area area(int id) {
		return model.getEntity(new EntityID(id), Area.class);
	}

	/**
	 * Paths become lists of plain ints, so they can be compared with Arrays.asList literals.
	 */
	private static List<Integer> ids(Path path) {
		List<Integer> ids = new ArrayList<Integer>();
		for (EntityID id : path.getEntities()) {
			ids.add(id.getValue());
		}
		return ids;
	}

	@Test
	public void bothSearchesFindTheSameShortestPath() {
		// For both path types the two algorithms must agree on the sequence of areas and, within
		// 1e-6, on the cost.
		for (PathType type : new PathType[] {PathType.Shortest, PathType.EmptyAndSafe}) {
			Path bidirect = new BidirectAStarSearch(model).getPath(area(7), null, area(9), type);
			Path astar = new AStarSearch(model).getPath(area(7), null, area(9), type);
			assertEquals(ids(astar), ids(bidirect));
			assertEquals(astar.getCost(), bidirect.getCost(), 1e-6);
		}
		// 20000 is the Shortest cost from 7 to 9, the route 7, 8, 9 of the next test.
		assertEquals(20000, new AStarSearch(model).getPath(area(7), null, area(9), PathType.Shortest).getCost(), 1e-6);
	}

	@Test
	public void blockedRoadIsAvoidedUnlessShortestIsAsked() {
		Human agent = model.getEntitiesOfType(Human.class, StandardEntityURN.FIRE_BRIGADE).get(0);
		AbstractSearch search = new BidirectAStarSearch(model);
		// The path from the first fire brigade starts at area 7. EmptyAndSafe takes the longer 7,
		// 2, 3, 4, 9, which avoids area 8; Shortest goes through it.
		assertEquals(Arrays.asList(7, 2, 3, 4, 9), ids(search.getPath(agent, area(9), PathType.EmptyAndSafe)));
		assertEquals(Arrays.asList(7, 8, 9), ids(search.getPath(agent, area(9), PathType.Shortest)));
	}

	@Test
	public void disconnectedGoalGivesNoPath() {
		// A building with no edges has no neighbours, so no search can reach it. Both algorithms
		// return null rather than an empty path.
		Building island = new Building(new EntityID(100));
		island.setX(100000);
		island.setY(100000);
		island.setEdges(new ArrayList<Edge>());
		model.addEntity(island);
		assertNull(new BidirectAStarSearch(model).getPath(area(7), null, island, PathType.Shortest));
		assertNull(new AStarSearch(model).getPath(area(7), null, island, PathType.Shortest));
		model.removeEntity(island.getID());
	}

	@Test
	public void stepLimitGivesALimitPathNotNull() {
		AbstractSearch search = new BidirectAStarSearch(model);
		// This overload takes no PathType, so the cost function field is set by hand first. The
		// last argument 1 is the step limit.
		search.costFunction_ = CostFunctionFactory.getCostFunction(PathType.Shortest, model);
		Path path = search.getPath(area(7), null, Arrays.asList(area(9)), null, 1);
		// When the step limit cuts the search short, the result is a path marked not passable
		// rather than null, unlike the disconnected case.
		assertNotNull(path);
		assertFalse(path.isPassable());
	}

	@Test
	public void routeNamesNoAreaTwiceInARow() {
		// An agent standing at its goal's centre: the two halves join inside that area.
		assertEquals(Arrays.asList(7), ids(new BidirectAStarSearch(model).getPath(area(7), null, area(7), PathType.Shortest)));
		// A 3 m blockade at road 3's centre, as the search viewer's Block puts it: the way around
		// it passes two nodes of road 3 in the backward half.
		Blockade blockade = new Blockade(new EntityID(101));
		// Corners go round in order, with the centre at (25000, 5000).
		blockade.setApexes(new int[] {23500, 3500, 26500, 3500, 26500, 6500, 23500, 6500});
		blockade.setPosition(area(3).getID());
		model.addEntity(blockade);
		// The blockade must be both in the model, with its position set, and listed on road 3.
		area(3).setBlockades(Arrays.asList(blockade.getID()));
		Path path = new BidirectAStarSearch(model).getPath(area(7), null, area(9), PathType.EmptyAndSafe);
		// The blockade is taken out before the assertion, so a failure cannot leave it in the
		// shared model for other tests.
		area(3).setBlockades(new ArrayList<EntityID>());
		model.removeEntity(blockade.getID());
		// The route names road 3 once, even though the way round the blockade passes two of its
		// nodes.
		assertEquals(Arrays.asList(7, 2, 3, 4, 9), ids(path));
	}

	@Test
	public void regionsCoverEveryAreaOnce() {
		// Each region's areas must map back to that region. Equal counts plus equal sets show that
		// every road and building lies in exactly one region, with no duplicates.
		model.createRegions(3);
		List<Area> covered = new ArrayList<Area>();
		for (int r = 0; r < 3; r++) {
			for (Area area : model.getRegionAreas(r)) {
				assertEquals(r, model.getRegion(area.getID()));
				covered.add(area);
			}
		}
		List<Area> areas = model.getEntitiesOfType(Area.class, StandardEntityURN.ROAD, StandardEntityURN.BUILDING);
		assertEquals(areas.size(), covered.size());
		assertEquals(new HashSet<Area>(areas), new HashSet<Area>(covered));
	}
}
