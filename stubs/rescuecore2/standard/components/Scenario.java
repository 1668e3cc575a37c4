/*
 * Part of the stand-in kernel: builds the world from a scenario file, a plain line-based text of
 * its own (see the README and rescuecore2/default-scenario.txt).
 */
package rescuecore2.standard.components;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rescuecore2.config.Config;
import rescuecore2.registry.EntityFactory;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.worldmodel.EntityID;

/**
 * The map is a grid of W x H squares of S mm: a square whose x and y are both odd is a building,
 * every other square a road, and squares side by side share a passable edge. One item a line,
 * '#' starts a comment:
 * <pre>
 * size W H                      grid size (first)
 * square S                      square side in mm (default 10000)
 * refuge|fire_station|ambulance_centre|police_office X Y     the building at X Y is of that kind
 * fire_brigade|ambulance_team|police_force|civilian X Y [HP [DAMAGE [BURIEDNESS]]]
 * fire X Y FIERYNESS            a burning building (1 heating, 2 burning, 3 inferno)
 * blockade X Y REPAIRCOST       a blockade on the road at X Y
 * </pre>
 * Squares get the ids 1 + y * W + x; humans and blockades the next ids, in the order of the lines.
 */
final class Scenario {
    private final StandardWorldModel world;
    private final EntityFactory factory;
    private final Config config;
    private int width;
    private int height;
    private int side = 10000;
    private int nextID;

    Scenario(StandardWorldModel world, EntityFactory factory, Config config) {
        this.world = world;
        this.factory = factory;
        this.config = config;
    }

    void load(InputStream in) throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.replaceAll("#.*", "").trim();
                if (!line.isEmpty()) {
                    lines.add(line.split("\\s+"));
                }
            }
        } finally {
            reader.close();
        }
        Map<Integer, StandardEntityURN> kinds = new HashMap<Integer, StandardEntityURN>();
        for (String[] item : lines) {
            if (item[0].equals("size")) {
                width = number(item, 1, 0);
                height = number(item, 2, 0);
            } else if (item[0].equals("square")) {
                side = number(item, 1, side);
            } else if (item[0].matches("refuge|fire_station|ambulance_centre|police_office")) {
                kinds.put(square(item, true), StandardEntityURN.valueOf(item[0].toUpperCase()));
            }
        }
        nextID = width * height + 1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                addSquare(x, y, kinds);
            }
        }
        for (String[] item : lines) {
            if (item[0].matches("fire_brigade|ambulance_team|police_force|civilian")) {
                addHuman(item);
            } else if (item[0].equals("fire")) {
                ((Building) world.getEntity(new EntityID(square(item, true)))).setFieryness(number(item, 3, 2));
            } else if (item[0].equals("blockade")) {
                addBlockade(item);
            } else if (!item[0].matches("size|square|refuge|fire_station|ambulance_centre|police_office")) {
                throw new IOException("Unknown scenario line: " + String.join(" ", item));
            }
        }
    }

    private void addSquare(int x, int y, Map<Integer, StandardEntityURN> kinds) {
        boolean building = x % 2 == 1 && y % 2 == 1;
        int id = 1 + y * width + x;
        StandardEntityURN urn = kinds.containsKey(id) ? kinds.get(id)
                : building ? StandardEntityURN.BUILDING : StandardEntityURN.ROAD;
        Area area = (Area) factory.makeEntity(urn, new EntityID(id));
        int x0 = x * side;
        int y0 = y * side;
        int x1 = x0 + side;
        int y1 = y0 + side;
        List<Edge> edges = new ArrayList<Edge>();
        edges.add(new Edge(x0, y0, x1, y0, neighbour(x, y - 1)));
        edges.add(new Edge(x1, y0, x1, y1, neighbour(x + 1, y)));
        edges.add(new Edge(x1, y1, x0, y1, neighbour(x, y + 1)));
        edges.add(new Edge(x0, y1, x0, y0, neighbour(x - 1, y)));
        area.setEdges(edges);
        area.setX(x0 + side / 2);
        area.setY(y0 + side / 2);
        area.setBlockades(new ArrayList<EntityID>());
        if (area instanceof Building) {
            Building b = (Building) area;
            int squareMetres = (int) ((long) side * side / 1000000);
            b.setGroundArea(squareMetres);
            b.setTotalArea(squareMetres);
            b.setImportance(1);
            b.setFieryness(0);
        }
        world.addEntity(area);
    }

    private EntityID neighbour(int x, int y) {
        return x < 0 || y < 0 || x >= width || y >= height ? null : new EntityID(1 + y * width + x);
    }

    private void addHuman(String[] item) throws IOException {
        Area area = (Area) world.getEntity(new EntityID(square(item, false)));
        Human human = (Human) factory.makeEntity(StandardEntityURN.valueOf(item[0].toUpperCase()),
                new EntityID(nextID++));
        human.setPosition(area.getID());
        human.setX(area.getX());
        human.setY(area.getY());
        human.setHP(number(item, 3, 10000));
        human.setDamage(number(item, 4, 0));
        human.setBuriedness(number(item, 5, 0));
        human.setStamina(10000);
        if (human instanceof FireBrigade) {
            ((FireBrigade) human).setWater(config.getIntValue("fire.tank.maximum"));
        }
        world.addEntity(human);
    }

    private void addBlockade(String[] item) throws IOException {
        StandardEntity road = world.getEntity(new EntityID(square(item, false)));
        if (road instanceof Building) {
            throw new IOException("A blockade lies on a road: " + String.join(" ", item));
        }
        Area area = (Area) road;
        Blockade blockade = (Blockade) factory.makeEntity(StandardEntityURN.BLOCKADE, new EntityID(nextID++));
        int r = side / 4;
        blockade.setPosition(area.getID());
        blockade.setX(area.getX());
        blockade.setY(area.getY());
        blockade.setApexes(new int[] {area.getX() - r, area.getY() - r, area.getX() + r, area.getY() - r,
            area.getX() + r, area.getY() + r, area.getX() - r, area.getY() + r});
        blockade.setRepairCost(number(item, 3, 1));
        area.getBlockades().add(blockade.getID());
        world.addEntity(blockade);
    }

    /** The id of the square at item[1], item[2]; a building square when asked. */
    private int square(String[] item, boolean building) throws IOException {
        int x = number(item, 1, -1);
        int y = number(item, 2, -1);
        if (x < 0 || y < 0 || x >= width || y >= height || building && !(x % 2 == 1 && y % 2 == 1)) {
            throw new IOException("No " + (building ? "building" : "square") + " at " + String.join(" ", item));
        }
        return 1 + y * width + x;
    }

    private static int number(String[] item, int index, int defaultValue) {
        return index < item.length ? Integer.parseInt(item[index]) : defaultValue;
    }
}
