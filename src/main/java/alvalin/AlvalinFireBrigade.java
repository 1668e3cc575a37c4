/*
 * A fire-brigade agent whose work is done by its behaviours: refilling water at a refuge,
 * extinguishing fires in sight or moving to them, heating buildings, and exploring. The configured
 * range and water-per-action limit bound canExtinguish and sendExtinguish. Burning and
 * extinguished buildings that others report are marked in the model, so the brigade also heads for
 * fires it has not seen.
 */
package alvalin;

import communication.message.BuildingIsBurningMessage;
import communication.message.BuildingIsExploredMessage;
import communication.message.BuildingIsExtinguishedMessage;
import communication.message.Message;
import communication.message.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.standard.entities.StandardEntityConstants;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.ExplorationBehavior;
import alvalin.behavior.ExtinguishFireBehavior;
import alvalin.behavior.ExtinguishHeatingBuildingBehavior;
import alvalin.behavior.RandomWalkBehavior;
import alvalin.behavior.RegionalRoadExplorationBehavior;
import alvalin.behavior.WaterRefillBehavior;

public class AlvalinFireBrigade extends AlvalinAgent<FireBrigade> {

    private static final Logger LOG = Logger.getLogger(AlvalinFireBrigade.class);

    private static final String MAX_WATER_KEY = "fire.tank.maximum";
    private static final String MAX_DISTANCE_KEY = "fire.extinguish.max-distance";
    private static final String MAX_POWER_KEY = "fire.extinguish.max-sum";

    private int maxDistance_;
    private int maxPower_;

    public AlvalinFireBrigade() {
        super();
    }

    @Override
    public String toString() {
        return "AlvaLin Fire Brigade #" + getNo();
    }

    @Override
    protected void postConnect() {
        super.postConnect();
        maxDistance_ = config.getIntValue(MAX_DISTANCE_KEY);
        maxPower_ = config.getIntValue(MAX_POWER_KEY);
    }

    @Override
    protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
        return EnumSet.of(StandardEntityURN.FIRE_BRIGADE);
    }

    @Override
    protected void thinkAndAct() {
    }

    @Override
    protected void processMessage(Message message) {
        if (message instanceof BuildingIsBurningMessage) {
            processBuildingIsBurningMessage((BuildingIsBurningMessage) message);
        }
        if (message instanceof BuildingIsExtinguishedMessage) {
            processBuildingIsExtinguishedMessage((BuildingIsExtinguishedMessage) message);
        }
        if (message instanceof BuildingIsExploredMessage) {
            processExplorationMessage((BuildingIsExploredMessage) message);
        }
    }

    @Override
    protected boolean canRescue() {
        return false;
    }

    /**
     * The order of MarketFireBrigade's list without its market entries: refill when empty, put out
     * fires, heating buildings, refill when half empty, then explore.
     */
    @Override
    public List<Behavior> getAgentBehaviors() {
        int maxWater = config.getIntValue(MAX_WATER_KEY);

        List<Behavior> behaviors = new ArrayList<Behavior>();
        behaviors.add(new WaterRefillBehavior(this, maxWater, 0));
        behaviors.add(new ExtinguishFireBehavior(this, false, maxDistance_));
        behaviors.add(new ExtinguishHeatingBuildingBehavior(this));
        behaviors.add(new WaterRefillBehavior(this, maxWater, maxWater / 2));
        behaviors.add(new ExplorationBehavior(this));
        behaviors.add(new RegionalRoadExplorationBehavior(this));
        behaviors.add(new RandomWalkBehavior(this));
        return behaviors;
    }

    @Override
    public List<MessageType> getMessagesToListen() {
        List<MessageType> types = new ArrayList<MessageType>();
        types.add(MessageType.BuildingIsBurningMessage);
        types.add(MessageType.BuildingIsExtinguishedMessage);
        types.add(MessageType.BuildingIsExploredMessage);
        return types;
    }

    public boolean haveWater() {
        return me().isWaterDefined() && me().getWater() > 0;
    }

    /**
     * Within range, in sight, and with water in the tank.
     */
    public boolean canExtinguish(Building building) {
        if (building == null) {
            return false;
        }
        return alvalinModel.getDistance(me(), building) <= maxDistance_ && canSee(building.getID())
                && haveWater();
    }

    /**
     * Sends the tank's water, at most the configured amount per action.
     */
    public void sendExtinguish(Building building) {
        LOG.info(this + " extinguishes " + building);
        sendExtinguish(timeStep_, building.getID(), Math.min(me().getWater(), maxPower_));
    }

    /**
     * The burning buildings in sight, nearest first when sorted, without infernos when asked.
     */
    public List<Building> getBurningBuildingsFromChangeSet(boolean sort, boolean noInferno) {
        List<Building> result = new ArrayList<Building>();
        for (EntityID id : visibleEntityIds()) {
            Building building = alvalinModel.getEntity(id, Building.class);
            if (building != null && building.isOnFire()) {
                result.add(building);
            }
        }
        if (noInferno) {
            result = removeInfernos(result);
        }
        if (sort) {
            Collections.sort(result, new DistanceComparator(location(), alvalinModel));
        }
        return result;
    }

    public List<Building> removeInfernos(List<Building> buildings) {
        List<Building> result = new ArrayList<Building>();
        for (Building building : buildings) {
            if (building.getFierynessEnum() != StandardEntityConstants.Fieryness.INFERNO) {
                result.add(building);
            }
        }
        return result;
    }

    /**
     * An inferno is more than one brigade can hold.
     */
    public boolean doesNeedHelp(Building building) {
        return building.getFierynessEnum() == StandardEntityConstants.Fieryness.INFERNO;
    }
}
