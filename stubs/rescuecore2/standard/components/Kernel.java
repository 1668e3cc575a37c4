/*
 * Stand-in for the rescue simulation kernel: a plain in-process kernel that builds a small world
 * from a scenario file, hands entities to the components that connect, and runs the steps.
 */
package rescuecore2.standard.components;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import rescuecore2.components.Component;
import rescuecore2.components.ComponentConnectionException;
import rescuecore2.components.TCPComponentLauncher;
import rescuecore2.config.Config;
import rescuecore2.connection.ConnectionException;
import rescuecore2.messages.Command;
import rescuecore2.misc.CommandLineOptions;
import rescuecore2.misc.Pair;
import rescuecore2.registry.EntityFactory;
import rescuecore2.registry.Registry;
import rescuecore2.standard.entities.AmbulanceTeam;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.PoliceForce;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityConstants.Fieryness;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.standard.messages.AKClear;
import rescuecore2.standard.messages.AKExtinguish;
import rescuecore2.standard.messages.AKLoad;
import rescuecore2.standard.messages.AKMove;
import rescuecore2.standard.messages.AKRescue;
import rescuecore2.standard.messages.AKSpeak;
import rescuecore2.standard.messages.AKSubscribe;
import rescuecore2.standard.messages.AKUnload;
import rescuecore2.standard.messages.TargetCommand;
import rescuecore2.worldmodel.ChangeSet;
import rescuecore2.worldmodel.EntityID;

/**
 * One kernel per process, made by the first TCPComponentLauncher. It starts the run on its own
 * thread once every agent entity has its component and every viewer place is taken, or once
 * kernel.startup.wait milliseconds pass with no new connection; later connections are refused.
 * Each step every agent perceives what lies within perception.los.max-distance, hears what was
 * said in the step before on its subscribed channels, and thinks; then the commands are applied
 * (from kernel.agents.start-time on), one line per agent is printed, and the viewers get the
 * step's commands and the score: the living civilians plus the buildings not on fire.
 */
public final class Kernel implements Runnable {
    private static final EnumSet<StandardEntityURN> AGENT_URNS = EnumSet.of(StandardEntityURN.FIRE_BRIGADE,
            StandardEntityURN.AMBULANCE_TEAM, StandardEntityURN.POLICE_FORCE, StandardEntityURN.FIRE_STATION,
            StandardEntityURN.AMBULANCE_CENTRE, StandardEntityURN.POLICE_OFFICE);

    private static Kernel instance;

    private final Config config = new Config();
    private final StandardWorldModel world = new StandardWorldModel();
    private final EntityFactory factory = Registry.SYSTEM_REGISTRY.getEntityFactory();
    private final Map<EntityID, StandardAgent<?>> agents = new HashMap<EntityID, StandardAgent<?>>();
    private final List<StandardAgent<?>> agentOrder = new ArrayList<StandardAgent<?>>();
    private final List<StandardViewer> viewers = new ArrayList<StandardViewer>();
    private final List<Command> commands = new ArrayList<Command>();
    private final Map<EntityID, Integer> waterReceived = new HashMap<EntityID, Integer>();
    private List<AKSpeak> spoken = new ArrayList<AKSpeak>();
    private long lastConnection = System.currentTimeMillis();
    private boolean started;
    private boolean ended;
    private double score;

    private Kernel(Config launcherConfig) throws IOException {
        config.setValue("random.seed", "1");
        config.setValue("kernel.timesteps", "30");
        config.setValue("kernel.agents.start-time", "3");
        config.setValue("kernel.startup.wait", "1000");
        config.setValue("kernel.viewers.max", "1");
        config.setValue("fire.tank.maximum", "7500");
        config.setValue("fire.extinguish.max-distance", "30000");
        config.setValue("fire.extinguish.max-sum", "1000");
        config.setValue("fire.extinguish.water-needed", "3000");
        config.setValue("comms.channels.count", "3");
        config.setValue("perception.los.max-distance", "30000");
        config.merge(launcherConfig);
        new Scenario(world, factory, config).load(openScenario());
    }

    /**
     * The kernel of this process, made from the launcher's config on the first call; a scenario
     * that cannot be read leaves the kernel unmade.
     */
    public static synchronized Kernel getKernel(Config launcherConfig) throws ConnectionException {
        if (instance == null) {
            try {
                instance = new Kernel(launcherConfig);
            } catch (IOException | RuntimeException e) {
                throw new ConnectionException("Cannot read the scenario: " + e.getMessage());
            }
            new Thread(instance, "stand-in kernel").start();
        }
        return instance;
    }

    /** The kernel of this process, or null when none was made. */
    public static synchronized Kernel getKernel() {
        return instance;
    }

    /**
     * Waits until the kernel of this process has run its last step, at most the given time.
     * Returns the kernel, or null when none was made or the run did not end in time.
     */
    public static Kernel awaitEnd(long millis) throws InterruptedException {
        Kernel kernel = getKernel();
        if (kernel == null) {
            return null;
        }
        long end = System.currentTimeMillis() + millis;
        synchronized (kernel) {
            while (!kernel.ended && System.currentTimeMillis() < end) {
                kernel.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return kernel.ended ? kernel : null;
        }
    }

    /** The kernel's world: the state of the run (the final state once it has ended). */
    public StandardWorldModel getWorld() {
        return world;
    }

    /** Every command given so far, step by step, in the order of the agents. */
    public synchronized List<Command> getCommands() {
        return new ArrayList<Command>(commands);
    }

    /** The score after the last step run: living civilians plus buildings not on fire. */
    public synchronized double getScore() {
        return score;
    }

    private InputStream openScenario() throws IOException {
        String path = config.getValue("kernel.scenario", "rescuecore2/default-scenario.txt");
        if (new File(path).isFile()) {
            return new FileInputStream(path);
        }
        InputStream in = Kernel.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no file or resource " + path);
        }
        return in;
    }

    /**
     * Connects an agent to a free entity of a kind it requests, or a viewer to the world; refuses
     * it when none is left or the run has started.
     */
    public synchronized void connect(Component component, Config launcherConfig) throws ComponentConnectionException {
        if (started) {
            throw new ComponentConnectionException("The run has started");
        }
        Config c = new Config();
        c.merge(config);
        c.merge(launcherConfig);
        if (component instanceof StandardViewer) {
            StandardViewer viewer = (StandardViewer) component;
            if (viewers.size() >= config.getIntValue("kernel.viewers.max")) {
                throw new ComponentConnectionException("No viewer place left");
            }
            viewer.config = c;
            viewer.model = world;
            viewer.postConnect();
            viewers.add(viewer);
        } else if (component instanceof StandardAgent) {
            StandardAgent<?> agent = (StandardAgent<?>) component;
            EnumSet<StandardEntityURN> urns = agent.getRequestedEntityURNsEnum();
            StandardEntity entity = null;
            for (StandardEntity e : world.getAllEntities()) {
                if (entity == null && urns.contains(e.getStandardURN()) && !agents.containsKey(e.getID())) {
                    entity = e;
                }
            }
            if (entity == null) {
                throw new ComponentConnectionException("No unassigned entity of " + urns + " left");
            }
            agent.config = c;
            agent.random = new Random(c.getIntValue("random.seed"));
            agent.entityID = entity.getID();
            agent.model = agent.createWorldModel();
            for (StandardEntity e : world.getAllEntities()) {
                update(agent.model, e);
            }
            agent.postConnect();
            agents.put(entity.getID(), agent);
            agentOrder.add(agent);
            System.out.println("Kernel: " + agent.getClass().getName() + " controls " + entity);
        } else {
            throw new ComponentConnectionException("Not an agent or viewer: " + component);
        }
        lastConnection = System.currentTimeMillis();
        notifyAll();
    }

    @Override
    public void run() {
        try {
            synchronized (this) {
                long wait = config.getIntValue("kernel.startup.wait");
                long idle;
                while (!allConnected() && (idle = System.currentTimeMillis() - lastConnection) < wait) {
                    wait(wait - idle);
                }
                started = true;
            }
            int steps = config.getIntValue("kernel.timesteps");
            for (int time = 1; time <= steps; time++) {
                step(time);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            synchronized (this) {
                ended = true;
                notifyAll();
            }
            System.out.println("Kernel: run ended, score " + getScore());
        }
    }

    private boolean allConnected() {
        return viewers.size() >= config.getIntValue("kernel.viewers.max")
                && agents.size() == world.getEntitiesOfType(AGENT_URNS.toArray(new StandardEntityURN[0])).size();
    }

    private void step(int time) {
        List<Command> given = new ArrayList<Command>();
        for (StandardAgent<?> agent : agentOrder) {
            ChangeSet changes = perceive(agent);
            List<Command> heard = new ArrayList<Command>();
            for (AKSpeak s : spoken) {
                if (agent.channels.contains(s.getChannel())) {
                    heard.add(s);
                }
            }
            agent.sent.clear();
            try {
                agent.think(time, changes, heard);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (agent.sent.isEmpty()) {
                System.out.println("time " + time + " agent " + agent.getID() + " no command");
            }
            for (Command c : agent.sent) {
                System.out.println("time " + time + " agent " + agent.getID() + " " + c);
            }
            given.addAll(agent.sent);
        }
        List<AKSpeak> said = new ArrayList<AKSpeak>();
        if (time >= config.getIntValue("kernel.agents.start-time")) {
            for (Command c : given) {
                apply(c, said);
            }
        }
        spoken = said;
        int value = 0;
        for (StandardEntity e : world.getAllEntities()) {
            if (e instanceof FireBrigade && ((FireBrigade) e).getPosition(world) instanceof Refuge) {
                ((FireBrigade) e).setWater(config.getIntValue("fire.tank.maximum"));
            }
            if (e instanceof Civilian) {
                Civilian civilian = (Civilian) e;
                civilian.setHP(Math.max(0, civilian.getHP() - civilian.getDamage()));
                value += civilian.getHP() > 0 ? 1 : 0;
            }
            value += e instanceof Building && !((Building) e).isOnFire() ? 1 : 0;
        }
        synchronized (this) {
            commands.addAll(given);
            score = value;
        }
        for (StandardViewer viewer : viewers) {
            try {
                viewer.handleTimestep(time, Collections.unmodifiableList(given), value);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Brings the agent's model up to date with what it perceives: itself, what it carries, and
     * everything within the line-of-sight distance; blockades cleared from a seen road leave it.
     */
    private ChangeSet perceive(StandardAgent<?> agent) {
        StandardEntity me = world.getEntity(agent.getID());
        Pair<Integer, Integer> here = me.getLocation(world);
        int range = config.getIntValue("perception.los.max-distance");
        Set<EntityID> seen = new LinkedHashSet<EntityID>();
        for (StandardEntity e : world.getAllEntities()) {
            Pair<Integer, Integer> there = e.getLocation(world);
            boolean near = here != null && there != null
                    && Math.hypot(here.first() - there.first(), here.second() - there.second()) <= range;
            if (near || e == me || e instanceof Human && me.getID().equals(((Human) e).getPosition())) {
                seen.add(e.getID());
                update(agent.model, e);
            }
        }
        for (StandardEntity e : agent.model.getEntitiesOfType(StandardEntityURN.BLOCKADE)) {
            if (world.getEntity(e.getID()) == null && seen.contains(((Blockade) e).getPosition())) {
                agent.model.removeEntity(e.getID());
            }
        }
        return new ChangeSet(seen);
    }

    /** Copies the entity's values into the model, adding it (built by the factory) when new. */
    private void update(StandardWorldModel model, StandardEntity e) {
        StandardEntity copy = model.getEntity(e.getID());
        if (copy == null) {
            copy = factory.makeEntity(e.getStandardURN(), e.getID());
            copy.copyProperties(e);
            model.addEntity(copy);
        } else {
            copy.copyProperties(e);
        }
    }

    private void apply(Command c, List<AKSpeak> said) {
        StandardEntity agent = world.getEntity(c.getAgentID());
        StandardEntity target = c instanceof TargetCommand ? world.getEntity(((TargetCommand) c).getTarget()) : null;
        if (c instanceof AKSpeak) {
            said.add((AKSpeak) c);
        } else if (c instanceof AKSubscribe) {
            Set<Integer> channels = agents.get(c.getAgentID()).channels;
            channels.clear();
            for (int channel : ((AKSubscribe) c).getChannels()) {
                channels.add(channel);
            }
        } else if (!(agent instanceof Human) || ((Human) agent).getBuriedness() > 0) {
            return;
        } else if (c instanceof AKMove) {
            move((Human) agent, (AKMove) c);
        } else if (c instanceof AKExtinguish && agent instanceof FireBrigade && target instanceof Building) {
            extinguish((FireBrigade) agent, (Building) target, ((AKExtinguish) c).getWater());
        } else if (c instanceof AKClear && agent instanceof PoliceForce && target instanceof Blockade) {
            Area road = (Area) world.getEntity(((Blockade) target).getPosition());
            road.getBlockades().remove(target.getID());
            world.removeEntity(target.getID());
        } else if (c instanceof AKRescue && agent instanceof AmbulanceTeam && sameArea(agent, target)) {
            Human buried = (Human) target;
            buried.setBuriedness(Math.max(0, buried.getBuriedness() - 1));
        } else if (c instanceof AKLoad && agent instanceof AmbulanceTeam && target instanceof Civilian
                && sameArea(agent, target) && ((Civilian) target).getBuriedness() == 0 && carried(agent) == null) {
            ((Civilian) target).setPosition(agent.getID());
        } else if (c instanceof AKUnload && carried(agent) != null) {
            Human human = (Human) agent;
            Civilian civilian = carried(agent);
            civilian.setPosition(human.getPosition());
            civilian.setX(human.getX());
            civilian.setY(human.getY());
            if (human.getPosition(world) instanceof Refuge) {
                civilian.setDamage(0);
            }
        }
    }

    private boolean sameArea(StandardEntity agent, StandardEntity target) {
        return target instanceof Human && ((Human) agent).getPosition().equals(((Human) target).getPosition());
    }

    private Civilian carried(StandardEntity agent) {
        for (StandardEntity e : world.getEntitiesOfType(StandardEntityURN.CIVILIAN)) {
            if (agent.getID().equals(((Civilian) e).getPosition())) {
                return (Civilian) e;
            }
        }
        return null;
    }

    /** Walks the path while each next area is the current one or a neighbour of it. */
    private void move(Human human, AKMove move) {
        Area at = (Area) human.getPosition(world);
        List<EntityID> path = move.getPath();
        for (EntityID next : path) {
            if (!next.equals(at.getID()) && !at.getNeighbours().contains(next)) {
                break;
            }
            at = (Area) world.getEntity(next);
        }
        boolean toPoint = move.getDestinationX() != -1 && !path.isEmpty() && at.getID().equals(path.get(path.size() - 1));
        human.setPosition(at.getID());
        human.setX(toPoint ? move.getDestinationX() : at.getX());
        human.setY(toPoint ? move.getDestinationY() : at.getY());
    }

    /** Water from the tank, at most fire.extinguish.max-sum; enough of it puts the fire out. */
    private void extinguish(FireBrigade brigade, Building building, int water) {
        int distance = world.getDistance(brigade, building);
        water = Math.min(Math.min(water, brigade.getWater()), config.getIntValue("fire.extinguish.max-sum"));
        if (!building.isOnFire() || distance > config.getIntValue("fire.extinguish.max-distance") || water <= 0) {
            return;
        }
        brigade.setWater(brigade.getWater() - water);
        Integer before = waterReceived.get(building.getID());
        int total = (before == null ? 0 : before) + water;
        waterReceived.put(building.getID(), total);
        if (total >= config.getIntValue("fire.extinguish.water-needed")) {
            building.setFieryness(Fieryness.EXTINGUISHED.ordinal());
        }
    }

    /**
     * The stand-in host's own launcher: connects one component of each class named on the
     * command line, again and again until the kernel refuses it. --key=value options go into the
     * config (kernel.scenario, kernel.timesteps, ...).
     */
    public static void main(String[] args) throws Exception {
        Config config = new Config();
        args = CommandLineOptions.processArgs(args, config);
        TCPComponentLauncher launcher = new TCPComponentLauncher(config.getValue("kernel.host", "localhost"),
                config.getIntValue("kernel.port", 7000), config);
        for (String name : args) {
            try {
                while (true) {
                    launcher.connect((Component) Class.forName(name).getConstructor().newInstance());
                    System.out.println("Connected " + name);
                }
            } catch (ComponentConnectionException e) {
                System.out.println("Refused " + name + ": " + e.getMessage());
            } catch (ConnectionException e) {
                System.out.println("Failed " + name + ": " + e.getMessage());
            }
        }
    }
}
