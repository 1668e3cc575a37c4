/*
 * Base of every AlvaLin agent. It holds the AlvalinWorldModel, one search over it, the agent's
 * sight of the current step, its region, its exploration and travel memory, and the queue of
 * outgoing messages. think records the step and what the agent sees (reporting burning,
 * extinguished and explored buildings and buried civilians), subscribes to the radio at the start
 * step, and from then on processes what was heard, runs thinkAndAct, lets the behaviours act and
 * sends the queued messages. Behaviours are built once, in priority order: the first exclusive
 * one that wants to act ends the step, non-exclusive ones act and let the next be asked, and the
 * ones after an exclusive act are overtaken.
 */
package alvalin;

import communication.CommunicationCondition;
import communication.Priority;
import communication.MessageQueue;
import communication.message.BuildingIsBurningMessage;
import communication.message.BuildingIsExploredMessage;
import communication.message.BuildingIsExtinguishedMessage;
import communication.message.CivilianInformationMessage;
import communication.message.GetTaskAssignmentMessage;
import communication.message.Message;
import communication.message.MessageType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

import rescuecore2.messages.Command;
import rescuecore2.standard.components.StandardAgent;
import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityConstants;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.standard.messages.AKSpeak;
import rescuecore2.worldmodel.ChangeSet;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

import search.AbstractSearch;
import search.astar.BidirectAStarSearch;
import search.cost.PathType;

import standard.AlvalinWorldModel;
import standard.EntityComparator;
import standard.Exploration;

public abstract class AlvalinAgent<E extends StandardEntity> extends StandardAgent<E> {

    private static final Logger LOG = Logger.getLogger(AlvalinAgent.class);

    private static final String START_TIME_KEY = "kernel.agents.start-time";
    private static final String CHANNEL_COUNT_KEY = "comms.channels.count";
    private static final int VOICE_CHANNEL = 0;
    private static final int RADIO_CHANNEL = 1;

    /**
     * The same object as model and getModel().
     */
    protected AlvalinWorldModel alvalinModel;
    protected int timeStep_;
    /**
     * The first step at which commands count.
     */
    protected int startTime_;

    private int no_;
    private AbstractSearch search_;
    private Exploration<Building> exploration_;
    private TravelMemory travelMemory_;
    private CommunicationCondition communicationCondition_;
    private MessageQueue messageQueue_ = new MessageQueue();
    private List<Behavior> behaviors_;

    /**
     * The entities seen this step.
     */
    private Set<EntityID> visible_ = new HashSet<EntityID>();
    /**
     * Buildings this agent has reported burning and not yet reported extinguished; the buildings
     * it has explored and the civilians it has reported.
     */
    private Set<EntityID> reportedFires_ = new HashSet<EntityID>();
    private Set<EntityID> reported_ = new HashSet<EntityID>();

    @Override
    protected StandardWorldModel createWorldModel() {
        return new AlvalinWorldModel();
    }

    @Override
    protected void postConnect() {
        super.postConnect();
        alvalinModel = (AlvalinWorldModel) model;
        startTime_ = config.getIntValue(START_TIME_KEY, 0);
        search_ = new BidirectAStarSearch(alvalinModel);
        travelMemory_ = new TravelMemory(this);

        alvalinModel.setOwner(getID());

        // the agent's number is its rank by id in its team, and its region is the strip of that
        // number among as many strips as the team has agents
        List<StandardEntity> team = new ArrayList<StandardEntity>(
                alvalinModel.getEntitiesOfType(me().getStandardURN()));
        team.sort(new EntityComparator());
        no_ = team.indexOf(me());
        alvalinModel.createRegions(team.size());

        List<Building> buildings = new ArrayList<Building>();
        for (Area area : alvalinModel.getRegionAreas(no_)) {
            if (area instanceof Building) {
                buildings.add((Building) area);
            }
        }
        exploration_ = new Exploration<Building>(buildings);
    }

    @Override
    protected void think(int time, ChangeSet changed, Collection<Command> heard) {
        setTimeStep(time);
        // the sight is recorded first, for everything that reads it
        visible_ = new HashSet<EntityID>(changed.getChangedEntities());

        if (time == startTime_) {
            setCommunicationCondition();
            sendSubscribe(time, getChannelsToSubscribe());
        }

        if (time >= startTime_) {
            processHearing(heard);
            thinkAndAct();
            behave();
            // reported once the behaviours exist, so that an agent that can rescue takes its own
            // reports
            reportObservations();
            sendMessagesFromQueue();
        }
    }

    /**
     * Runs the behaviours in priority order; the list is built on the first call.
     */
    protected void behave() {
        if (behaviors_ == null) {
            behaviors_ = getAgentBehaviors();
        }
        Behavior acted = null;
        for (Behavior behavior : behaviors_) {
            if (acted != null) {
                behavior.overtaken();
            } else if (behavior.shouldBehave()) {
                LOG.debug(this + " behaves: " + behavior);
                behavior.behave();
                if (behavior.isExclusive()) {
                    acted = behavior;
                }
            }
        }
    }

    /**
     * Reports what the agent sees: the building it explores, fires starting and ending, buried
     * civilians.
     */
    private void reportObservations() {
        StandardEntity location = location();
        if (location instanceof Building && reported_.add(location.getID())) {
            exploration_.setExplored((Building) location);
            sendMessage(new BuildingIsExploredMessage(location.getID()), Priority.Low);
        }
        for (EntityID id : visible_) {
            StandardEntity entity = alvalinModel.getEntity(id);
            if (entity instanceof Building) {
                Building building = (Building) entity;
                if (building.isOnFire() && reportedFires_.add(id)) {
                    burningBuildingIsObserved(building);
                } else if (!building.isOnFire() && reportedFires_.remove(id)) {
                    LOG.info(this + " sees extinguished " + building);
                    sendMessage(new BuildingIsExtinguishedMessage(id), Priority.Medium);
                }
            } else if (entity instanceof Civilian) {
                civilianIsObserved((Civilian) entity);
            }
        }
    }

    /**
     * Reports a building seen burning for the first time.
     */
    protected void burningBuildingIsObserved(Building building) {
        LOG.info(this + " sees burning " + building);
        sendMessage(new BuildingIsBurningMessage(building.getID()), Priority.High);
    }

    /**
     * Reports a living buried civilian once; an agent that can rescue also takes the report itself.
     */
    private void civilianIsObserved(Civilian civilian) {
        if (!civilian.isBuriednessDefined() || civilian.getBuriedness() == 0
                || !civilian.isHPDefined() || civilian.getHP() <= 0
                || !civilian.isPositionDefined() || !reported_.add(civilian.getID())) {
            return;
        }
        CivilianInformationMessage message = new CivilianInformationMessage(civilian.getID().getValue(),
                civilian.getPosition().getValue(), civilian.getHP(), civilian.getDamage(),
                civilian.getBuriedness());
        LOG.info(this + " sees buried " + civilian);
        sendMessage(message, Priority.High);
        if (canRescue()) {
            processMessage(message);
        }
    }

    protected void setTimeStep(int time) {
        timeStep_ = time;
    }

    public int getTimeStep() {
        return timeStep_;
    }

    protected int getNo() {
        return no_;
    }

    public Human getMeAsHuman() {
        return (Human) me();
    }

    @Override
    public StandardEntity location() {
        return super.location();
    }

    public AlvalinWorldModel getModel() {
        return alvalinModel;
    }

    public AbstractSearch getSearch() {
        return search_;
    }

    public Random getRandomSource() {
        return random;
    }

    public Exploration<Building> getExploration() {
        return exploration_;
    }

    public TravelMemory getTravelMemory() {
        return travelMemory_;
    }

    // ---------- Commands of the current step ----------

    public void sendMove(Path path) {
        Point target = path.getTarget();
        if (target != null) {
            sendMove(timeStep_, path.getEntities(), target.x, target.y);
        } else {
            sendMove(timeStep_, path.getEntities());
        }
    }

    public void sendRest() {
        sendRest(timeStep_);
    }

    public void sendRescue(Human human) {
        LOG.info(this + " rescues " + human);
        sendRescue(timeStep_, human.getID());
    }

    public void sendLoad(Human human) {
        LOG.info(this + " loads " + human);
        sendLoad(timeStep_, human.getID());
    }

    public void sendUnload() {
        LOG.info(this + " unloads at " + location());
        sendUnload(timeStep_);
    }

    public void sendGetTaskAssignmentMessage() {
        sendMessage(new GetTaskAssignmentMessage(), Priority.Low);
    }

    // ---------- Perception ----------

    public boolean canSee(EntityID id) {
        return visible_.contains(id);
    }

    public Iterable<EntityID> visibleEntityIds() {
        return visible_;
    }

    public List<Civilian> getCiviliansAround() {
        List<Civilian> result = new ArrayList<Civilian>();
        for (Civilian civilian : alvalinModel.getEntitiesOfType(Civilian.class, StandardEntityURN.CIVILIAN)) {
            if (canSee(civilian.getID())
                    || (civilian.isPositionDefined() && civilian.getPosition().equals(getID()))) {
                result.add(civilian);
            }
        }
        return result;
    }

    /**
     * The other agents in sight.
     */
    public List<Human> getFoundAgents() {
        List<Human> result = new ArrayList<Human>();
        for (EntityID id : visible_) {
            StandardEntity entity = alvalinModel.getEntity(id);
            if (entity instanceof Human && !(entity instanceof Civilian) && !id.equals(getID())) {
                result.add((Human) entity);
            }
        }
        return result;
    }

    /**
     * The agents of this agent's own type in sight, this agent included.
     */
    @SuppressWarnings("unchecked")
    public List<E> getNearbyTeamAgents() {
        List<E> result = new ArrayList<E>();
        result.add(me());
        for (EntityID id : visible_) {
            StandardEntity entity = alvalinModel.getEntity(id);
            if (entity != null && entity.getStandardURN() == me().getStandardURN() && !id.equals(getID())) {
                result.add((E) entity);
            }
        }
        return result;
    }

    public boolean isBuried() {
        Human me = getMeAsHuman();
        return me.isBuriednessDefined() && me.getBuriedness() > 0;
    }

    public boolean isStuck(Human human, boolean onlyVisible) {
        return getStuckBlockade(human, onlyVisible) != null;
    }

    /**
     * The blockade the human stands in, or null; with onlyVisible, only blockades in sight count.
     */
    public Blockade getStuckBlockade(Human human, boolean onlyVisible) {
        StandardEntity position = human.getPosition(alvalinModel);
        if (!(position instanceof Area)) {
            return null;
        }
        Point point = Locator.getPosition(human, alvalinModel);
        for (Blockade blockade : alvalinModel.getEntities(((Area) position).getBlockades(), Blockade.class)) {
            if ((!onlyVisible || canSee(blockade.getID())) && Ruler.getDistanceToBlock(blockade, point) == 0) {
                return blockade;
            }
        }
        return null;
    }

    public boolean isInRefuge() {
        return location() instanceof Refuge;
    }

    // ---------- Paths and regions ----------

    /**
     * The path to the nearest refuge avoiding blockades; its cost is infinite when every way is
     * blocked.
     */
    public Path getPathToRefuge() {
        return getPathToRefuge(PathType.EmptyAndSafe);
    }

    public Path getPathToRefuge(PathType type) {
        List<Refuge> refuges = alvalinModel.getEntitiesOfType(Refuge.class, StandardEntityURN.REFUGE);
        if (refuges.isEmpty()) {
            return null;
        }
        return search_.getPath(getMeAsHuman(), refuges, type);
    }

    public Path getPathToRegion() {
        return search_.getPath(getMeAsHuman(), getRegionRoads(), PathType.EmptyAndSafe);
    }

    public boolean isInMyRegion(StandardEntity entity) {
        return entity != null && alvalinModel.getRegion(entity.getID()) == no_;
    }

    /**
     * The regions are strips, so the neighbours are the strips on either side.
     */
    public boolean isInNeighborRegion(StandardEntity entity) {
        int region = entity == null ? -1 : alvalinModel.getRegion(entity.getID());
        return region >= 0 && Math.abs(region - no_) == 1;
    }

    public List<Road> getRegionRoads() {
        List<Road> roads = new ArrayList<Road>();
        for (Area area : alvalinModel.getRegionAreas(no_)) {
            if (area instanceof Road) {
                roads.add((Road) area);
            }
        }
        return roads;
    }

    // ---------- Communication ----------

    /**
     * Queues a message for the end of this step.
     */
    public void sendMessage(Message message, Priority priority) {
        messageQueue_.add(getSendChannel(), message, priority);
    }

    /**
     * Sends the queued messages, High first, then Medium and Low; Ignore is dropped.
     */
    protected void sendMessagesFromQueue() {
        for (Map.Entry<Integer, byte[]> payload : messageQueue_.takePayloads().entrySet()) {
            sendSpeak(timeStep_, payload.getKey(), payload.getValue());
        }
    }

    /**
     * Decodes what other agents said and hands the messages this agent listens to to
     * processMessage.
     */
    protected void processHearing(Collection<Command> heard) {
        List<MessageType> listened = getMessagesToListen();
        for (Command command : heard) {
            if (!(command instanceof AKSpeak) || command.getAgentID().equals(getID())) {
                continue;
            }
            for (Message message : Message.decode(((AKSpeak) command).getContent(), command.getAgentID())) {
                LOG.debug(this + " heard " + message + " from " + message.getSender());
                if (listened.contains(message.getType())) {
                    processMessage(message);
                }
            }
        }
    }

    /**
     * Derives the condition from the radio channels and the centres in the world.
     */
    protected void setCommunicationCondition() {
        boolean fs = !alvalinModel.getEntitiesOfType(StandardEntityURN.FIRE_STATION).isEmpty();
        boolean ac = !alvalinModel.getEntitiesOfType(StandardEntityURN.AMBULANCE_CENTRE).isEmpty();
        boolean po = !alvalinModel.getEntitiesOfType(StandardEntityURN.POLICE_OFFICE).isEmpty();
        if (config.getIntValue(CHANNEL_COUNT_KEY, 1) <= RADIO_CHANNEL) {
            communicationCondition_ = CommunicationCondition.NoCommunication;
        } else if (fs && ac && po) {
            communicationCondition_ = CommunicationCondition.FullCommunication;
        } else if (ac && po) {
            communicationCondition_ = CommunicationCondition.AmbulanceCenter_PoliceOffice_Communication;
        } else if (fs && po) {
            communicationCondition_ = CommunicationCondition.FireCenter_PoliceOffice_Communication;
        } else if (ac && fs) {
            communicationCondition_ = CommunicationCondition.AmbulanceCenter_FireStation_Communication;
        } else if (po) {
            communicationCondition_ = CommunicationCondition.PoliceOffice_Communication;
        } else if (ac) {
            communicationCondition_ = CommunicationCondition.AmbulanceCenter_Communication;
        } else if (fs) {
            communicationCondition_ = CommunicationCondition.FireStation_Communication;
        } else {
            communicationCondition_ = CommunicationCondition.NoCenter;
        }
        LOG.info(this + " communication condition: " + communicationCondition_);
    }

    /**
     * Everyone shares one radio channel; without radio, only the voice channel is left.
     */
    protected int[] getChannelsToSubscribe() {
        return new int[] { getSendChannel() };
    }

    private int getSendChannel() {
        return communicationCondition_ == null
                || communicationCondition_ == CommunicationCondition.NoCommunication
                ? VOICE_CHANNEL : RADIO_CHANNEL;
    }

    protected void processExplorationMessage(BuildingIsExploredMessage message) {
        Building building = alvalinModel.getEntity(message.getBuildingId(), Building.class);
        if (building != null) {
            exploration_.setExplored(building);
        }
    }

    /**
     * A building reported burning is marked so in the model, until the agent sees it itself.
     */
    protected void processBuildingIsBurningMessage(BuildingIsBurningMessage message) {
        Building building = alvalinModel.getEntity(message.getBuildingId(), Building.class);
        if (building != null && !building.isOnFire()) {
            building.setFieryness(StandardEntityConstants.Fieryness.BURNING.ordinal());
        }
    }

    protected void processBuildingIsExtinguishedMessage(BuildingIsExtinguishedMessage message) {
        Building building = alvalinModel.getEntity(message.getBuildingId(), Building.class);
        if (building != null && building.isOnFire()) {
            building.setFieryness(StandardEntityConstants.Fieryness.EXTINGUISHED.ordinal());
        }
    }

    // ---------- Hooks ----------

    protected abstract void thinkAndAct();

    protected abstract void processMessage(Message message);

    protected abstract boolean canRescue();

    public abstract List<Behavior> getAgentBehaviors();

    public abstract List<MessageType> getMessagesToListen();
}
