/*
 * A police-force agent whose work is done by its behaviours: clearing the blockade it stands in,
 * clearing the paths others ask for (the way to a refuge first), helping stuck agents it finds,
 * clearing blockades nearby and then the closest known one, and exploring. Requests heard as
 * ClearPathIsNeeded messages become tasks of the ClearPathBehavior, and a ClearPathIsAssigned
 * message for this agent makes its task the current one. The blockade and path queries the
 * police behaviours call are here.
 */
package alvalin;

import communication.message.BuildingIsExploredMessage;
import communication.message.ClearPathIsAssignedMessage;
import communication.message.ClearPathIsNeededMessage;
import communication.message.Message;
import communication.message.MessageType;

import decision.task.ClearPathTask;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.PoliceForce;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.Road;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.ClearBlockedRoadBehavior;
import alvalin.behavior.ClearCloseBlockadeBehavior;
import alvalin.behavior.ClearOnBlockadeBehavior;
import alvalin.behavior.ClearPathBehavior;
import alvalin.behavior.ExplorationBehavior;
import alvalin.behavior.RandomWalkBehavior;
import alvalin.behavior.SaveNearStuckAgentBehavior;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

import search.cost.PathType;

/**
 * Adds the blockade and path queries that the police behaviours call, and the handling of heard
 * clear-path messages. A ClearPathIsNeeded request is copied into a ClearPathTask and handed to
 * the ClearPathBehavior's task list and its auction list. A matching ClearPathIsAssigned message
 * replaces that behaviour's current task. The blockade queries rank candidates by
 * Ruler.getDistanceToBlock from the agent's own located point, so a distance of 0 means the agent
 * stands inside the blockade.
 */
public class AlvalinPoliceForce extends AlvalinAgent<PoliceForce> {

    private static final Logger LOG = Logger.getLogger(AlvalinPoliceForce.class);

    /**
     * The clear ranges the behaviours' comments use.
     */
    private static final int CLEAR_DISTANCE = 5000;
    /**
     * Only ClearCloseBlockadeBehavior gets this wider range, and it gets it alongside
     * CLEAR_DISTANCE.
     */
    private static final int CRITICAL_CLEAR_DISTANCE = 8000;

    /**
     * Set by the first call to getAgentBehaviors. In think, processHearing runs before behave
     * builds the list, so clear-path messages heard at the start step meet a null field and are
     * dropped.
     */
    private ClearPathBehavior clearPathBehavior_;

    public AlvalinPoliceForce() {
        super();
    }

    @Override
    public String toString() {
        return "AlvaLin Police Force #" + getNo();
    }

    @Override
    protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
        return EnumSet.of(StandardEntityURN.POLICE_FORCE);
    }

    @Override
    protected void thinkAndAct() {
    }

    @Override
    protected void processMessage(Message message) {
        if (message instanceof ClearPathIsNeededMessage && clearPathBehavior_ != null) {
            ClearPathIsNeededMessage request = (ClearPathIsNeededMessage) message;
            // One task object goes to both lists, so a change to it made through one list shows in
            // the other.
            ClearPathTask task = new ClearPathTask(request.getStartId(), request.getFinishId(),
                    request.getClearPathReason());
            LOG.info(this + " got clear path task " + task);
            clearPathBehavior_.addClearPathTask(task);
            clearPathBehavior_.addClearPathTaskForAuction(task);
        }
        if (message instanceof ClearPathIsAssignedMessage && clearPathBehavior_ != null) {
            ClearPathIsAssignedMessage assigned = (ClearPathIsAssignedMessage) message;
            // Assignments naming another agent are ignored. The current task is built fresh from
            // the message's fields, not looked up among the tasks already added.
            if (getID().equals(assigned.getAgentId())) {
                clearPathBehavior_.setCurrentClearPathTask(new ClearPathTask(assigned.getStartId(),
                        assigned.getFinishId(), assigned.getClearPathReason()));
            }
        }
        if (message instanceof BuildingIsExploredMessage) {
            processExplorationMessage((BuildingIsExploredMessage) message);
        }
    }

    @Override
    protected boolean canRescue() {
        return false;
    }

    @Override
    public List<Behavior> getAgentBehaviors() {
        List<Behavior> behaviors = new ArrayList<Behavior>();
        // Priority order: clearing the blockade the agent stands in outranks every other
        // behaviour. If an exclusive behaviour acts, the ones after it are overtaken for that
        // step.
        behaviors.add(new ClearOnBlockadeBehavior(this, CLEAR_DISTANCE));
        clearPathBehavior_ = new ClearPathBehavior(this, CLEAR_DISTANCE);
        behaviors.add(clearPathBehavior_);
        behaviors.add(new SaveNearStuckAgentBehavior(this, CLEAR_DISTANCE));
        behaviors.add(new ClearCloseBlockadeBehavior(this, CLEAR_DISTANCE, CRITICAL_CLEAR_DISTANCE));
        behaviors.add(new ClearBlockedRoadBehavior(this, CLEAR_DISTANCE));
        behaviors.add(new ExplorationBehavior(this));
        behaviors.add(new RandomWalkBehavior(this));
        return behaviors;
    }

    @Override
    public List<MessageType> getMessagesToListen() {
        List<MessageType> types = new ArrayList<MessageType>();
        types.add(MessageType.ClearPathIsNeededMessage);
        types.add(MessageType.ClearPathIsAssignedMessage);
        types.add(MessageType.BuildingIsExploredMessage);
        return types;
    }

    public void sendClear(EntityID target) {
        LOG.info(this + " clears " + target);
        sendClear(timeStep_, target);
    }

    /**
     * Nothing in the build marks a path as critical.
     */
    public boolean getIsOnCriticalPath() {
        // Always false, so any caller that branches on it always takes the non-critical branch.
        return false;
    }

    public List<Refuge> getAllRefuges() {
        return alvalinModel.getEntitiesOfType(Refuge.class, StandardEntityURN.REFUGE);
    }

    public Area getAreaToClear() {
        // Assumes the agent stands on an Area; any other kind of location throws
        // ClassCastException at this cast.
        return (Area) location();
    }

    /**
     * The road where the human is stuck in a blockade, or null.
     */
    public Road getStuckRoad(Human human, boolean onlyVisible) {
        if (getStuckBlockade(human, onlyVisible) == null) {
            return null;
        }
        // Reached only when getStuckBlockade found a blockade under the human, so the human's
        // position is an Area at this point.
        return alvalinModel.getEntity(human.getPosition(), Road.class);
    }

    /**
     * The nearest blockade on the area or its neighbours within the distance, or null.
     */
    public Blockade getTargetBlockade(Area area, int distance) {
        List<Area> areas = new ArrayList<Area>();
        areas.add(area);
        // Entries from the model lookup can be null; getClosestBlockade skips nulls.
        for (EntityID id : area.getNeighbours()) {
            areas.add(alvalinModel.getEntity(id, Area.class));
        }
        Blockade blockade = getClosestBlockade(areas);
        // The comparison is strict. With CLEAR_DISTANCE 5000, a blockade exactly 5000 away gives
        // null. Checking only the nearest one is enough, since no other blockade can be closer.
        if (blockade != null && getDistanceTo(blockade) < distance) {
            return blockade;
        }
        return null;
    }

    public Blockade getClosestBlockadeInCurrentLocation() {
        // List.of throws on a null element, so this needs a known location.
        return getClosestBlockade(List.of((Area) location()));
    }

    public Blockade getClosestBlockadeInRoad(Road road) {
        return getClosestBlockade(List.of(road));
    }

    /**
     * The closest blockade the agent knows of.
     */
    public Blockade getClosestBlockade() {
        // Only roads are scanned, so blockades lying on buildings are never returned.
        return getClosestBlockade(alvalinModel.getEntitiesOfType(Area.class, StandardEntityURN.ROAD));
    }

    public Path getPathToBlock(Blockade blockade) {
        Area area = alvalinModel.getEntity(blockade.getPosition(), Area.class);
        // Setting the target makes sendMove use the blockade's point as move coordinates instead
        // of stopping anywhere on the area.
        Path path = getSearch().getPath(getMeAsHuman(), area, PathType.Shortest);
        if (path != null) {
            path.setTarget(Locator.getPosition(blockade, alvalinModel));
        }
        return path;
    }

    public Path getPathToClosestBlockedRoad() {
        List<Area> blocked = new ArrayList<Area>();
        for (Area road : alvalinModel.getEntitiesOfType(Area.class, StandardEntityURN.ROAD)) {
            // The cast holds because only ROAD entities are iterated.
            if (!alvalinModel.getBlockades((Road) road).isEmpty()) {
                blocked.add(road);
            }
        }
        // Returns null when no road with a blockade is known, without running a search.
        return blocked.isEmpty() ? null : getSearch().getPath(getMeAsHuman(), blocked, PathType.Shortest);
    }

    private Blockade getClosestBlockade(Collection<? extends Area> areas) {
        Blockade closest = null;
        // The strict comparison below keeps the first blockade found when two are equally distant.
        int best = Integer.MAX_VALUE;
        for (Area area : areas) {
            if (area == null) {
                continue;
            }
            for (Blockade blockade : alvalinModel.getEntities(area.getBlockades(), Blockade.class)) {
                if (getDistanceTo(blockade) < best) {
                    best = getDistanceTo(blockade);
                    closest = blockade;
                }
            }
        }
        return closest;
    }

    private int getDistanceTo(Blockade blockade) {
        // The position is recomputed on every call, so it follows the agent's current location in
        // the model.
        Point point = Locator.getPosition(getMeAsHuman(), alvalinModel);
        return Ruler.getDistanceToBlock(blockade, point);
    }
}
