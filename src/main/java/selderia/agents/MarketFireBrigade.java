/*
 * Fire brigade agent that takes part in fire auctions and also fights fires on its own. It keeps
 * its current position in a market manager, which is created by postConnect or thinkAndAct and
 * then only moved. It bids on auctioned buildings using the costs of the manager's prior tasks,
 * and it also bids at once on each burning building it sees or is told about. An approved bid
 * makes that building the target of the market extinguish behavior, and explore messages set the
 * go-to-target behavior's target. The configured range and water-per-action limit bound both
 * canExtinguish and sendExtinguish.
 */
package selderia.agents;

import communication.Priority;
import communication.message.BuildingIsBurningMessage;
import communication.message.Message;
import communication.message.MessageType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selderia.behavior.GoToTargetBehavior;
import selderia.behavior.IdleReportBehavior;
import selderia.core.Task;
import selderia.fire.FireCostFunction;
import selderia.message.MExploreMessage;
import selderia.message.MFireAuctionMessage;
import selderia.message.MFireBidApprovedMessage;
import selderia.message.MFireBidMessage;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.ExplorationBehavior;
import alvalin.behavior.ExtinguishFireBehavior;
import alvalin.behavior.ExtinguishHeatingBuildingBehavior;
import alvalin.behavior.MarketExtinguishFireBehavior;
import alvalin.behavior.RandomWalkBehavior;
import alvalin.behavior.RegionalRoadExplorationBehavior;
import alvalin.behavior.WaterRefillBehavior;

public class MarketFireBrigade extends AbstractMarketAgent<FireBrigade> {
    private static final Logger LOG = Logger.getLogger(MarketFireBrigade.class);
    
	/**
	 * Maximum distance for an extinguish action, read from the config.
	 */
	private int maxDistance;
	/**
	 * Water cap for a single extinguish action, read from the config.
	 */
	private int maxPower;
    private GoToTargetBehavior goToTargetBehavior_;
    private MarketExtinguishFireBehavior extinguishBehavior_;
    private static final String MAX_WATER_KEY = "fire.tank.maximum";

    @Override
    public String toString() {
	return "MarketFireBrigade #" + getNo();
    }

    @Override
    protected void postConnect() {
        Point location = new Point();
        super.postConnect();
        location.x = me().getX();
        location.y = me().getY();

        // The manager is created only once, with this agent's id value. Afterwards only its
        // location is updated.
        if(marketAgentManager_ == null){
            marketAgentManager_ = new Agent(location,new FireCostFunction(),me().getID().getValue());
        }
        else{
            marketAgentManager_.setAgentLocation(location);
        }

        
        // These config values must be loaded before any extinguish checks or actions use them.
        maxDistance = config.getIntValue("fire.extinguish.max-distance");
        maxPower = config.getIntValue("fire.extinguish.max-sum");
    }

    @Override
    protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
	return EnumSet.of(StandardEntityURN.FIRE_BRIGADE);
    }

    @Override
    protected void processMessage(Message message) {
        if(message instanceof MExploreMessage){
            MExploreMessage mem=(MExploreMessage)message;
            if(mem.getAgentId().equals(me().getID())){
                Area area=alvalinModel.getEntity(mem.getBuildingId(), Area.class);
                goToTargetBehavior_.setTarget(area);
            }
        }
        else if (message instanceof MFireBidApprovedMessage) {
            processFireBidApprovedMessage((MFireBidApprovedMessage) message);
        } else if (message instanceof MFireAuctionMessage) {
            processFireAuctionMessage((MFireAuctionMessage) message);
        }
        else if( message instanceof BuildingIsBurningMessage){
            processBurningBuildingMessage((BuildingIsBurningMessage)message);
        }
    }

    private void processFireAuctionMessage(MFireAuctionMessage fam){
        EntityID buildingId=fam.getFireId();
        // Only buildings that already appear among the manager's prior tasks get a bid. The bid
        // reuses that task's cost truncated to int, and auctions for other buildings get no
        // answer.
        ArrayList<Task> tasks=super.marketAgentManager_.getPriorTasks();
        for(Task task:tasks){
            // Matching compares the raw id values, and null task entries are skipped.
            if(task!=null && task.getEventID()==buildingId.getValue()){
                MFireBidMessage bid=new MFireBidMessage((int)task.getCost(), new EntityID(task.getEventID()));
                sendMessage(bid, Priority.Medium);
                LOG.warn("bidding");
            }
        }
    }
    private void processFireBidApprovedMessage(MFireBidApprovedMessage fam) {
        EntityID agentId=fam.getAgentId();
        // Only the agent named in the approval takes the building as its target.
        if(me().getID().equals(agentId))
        {
            EntityID buildingId=fam.getBuildingId();
            Building building=alvalinModel.getEntity(buildingId, Building.class);
            // Approvals for buildings missing from the world model, or arriving before the
            // behaviors exist, change nothing.
            if(building!=null &&  extinguishBehavior_!=null){
                extinguishBehavior_.setTarget(building);
            }
        }
    }

    @Override
    protected boolean canRescue() {
        return false;
    }

    /**
     * Builds a reduced list with only market-directed extinguishing and target travel placed
     * between two refill entries. It is a separate method from the getAgentBehaviors override.
     */
    public List<Behavior> getAgentBehaviorsMarketOnly() {
        int maxWater = config.getIntValue(MAX_WATER_KEY);

        List<Behavior> behaviors = new ArrayList<Behavior>();

        extinguishBehavior_ = new MarketExtinguishFireBehavior(this, true);
        goToTargetBehavior_ = new GoToTargetBehavior(this);

        // The two refill entries get third arguments 0 and maxWater/2, one placed before and one
        // after the market behaviors.
        behaviors.add(new WaterRefillBehavior(this, maxWater, 0));
        behaviors.add(extinguishBehavior_);
        behaviors.add(goToTargetBehavior_);
        behaviors.add(new WaterRefillBehavior(this, maxWater, maxWater/2));
        return behaviors;
    }
    
    @Override
    public List<Behavior> getAgentBehaviors() {
        int maxWater = config.getIntValue(MAX_WATER_KEY);

        List<Behavior> behaviors = new ArrayList<Behavior>();
        
        // The market extinguish behavior and the go-to-target behavior are stored in fields
        // because message handlers and isIdle set or read their targets.
        extinguishBehavior_ = new MarketExtinguishFireBehavior(this,
                true);
        goToTargetBehavior_ = new GoToTargetBehavior(this);

        behaviors.add(new WaterRefillBehavior(this, maxWater, 0));
        behaviors.add(extinguishBehavior_);

        behaviors.add(goToTargetBehavior_);

        // Independent firefighting within maxDistance and heating-building handling are listed
        // after the market-directed behaviors.
        behaviors.add(
                new ExtinguishFireBehavior(this, false, maxDistance));

        behaviors.add(
                new ExtinguishHeatingBuildingBehavior(this));
        

        behaviors.add(new WaterRefillBehavior(this, maxWater, maxWater/2));

        // Exploration and random walk come last in the list.
        behaviors.add(new ExplorationBehavior(this));
        behaviors.add(new IdleReportBehavior(this));
        behaviors.add(new RegionalRoadExplorationBehavior(this));
        behaviors.add(new RandomWalkBehavior(this));
        return behaviors;
    }

    @Override
    public List<MessageType> getMessagesToListen() {
        List<MessageType> types =new ArrayList<MessageType>();
        
        types.add(MessageType.MExploreMessage);
        types.add(MessageType.MFireBidApprovedMessage);
        types.add(MessageType.BuildingIsBurningMessage);
        types.add(MessageType.MFireAuctionMessage);
        
        return types;
    }

    @Override
    public boolean isIdle() {
        // The agent counts as idle when the market extinguish behavior has no building target.
        return !extinguishBehavior_.hasTarget();
    }

    protected void sendBidMessageForBuilding(Building building){
        EntityID buildingId=building.getID();
        // The cost is the distance plus 500 * fieryness * ground area / importance, in integer
        // arithmetic. For example, distance 20,000, fieryness 2, area 300 and importance 1 give
        // 20,000 + 300,000 = 320,000, so more advanced fires and larger buildings cost more.
        int cost=alvalinModel.getDistance(me(), building)+
                (500 *building.getFieryness()*building.getGroundArea()/building.getImportance());

        MFireBidMessage bid=new MFireBidMessage(cost, buildingId);
        sendMessage(bid,Priority.Medium);
        LOG.warn( "bidding for building " + building);
    }

    @Override
    protected void burningBuildingIsObserved(Building building) {
        // Each burning building the agent observes gets an immediate bid on top of the superclass
        // handling.
        super.burningBuildingIsObserved(building);
        sendBidMessageForBuilding(building);
     }

    @Override
    public boolean canExtinguish(Building building){
        if(building==null) return false;
        int distance=alvalinModel.getDistance(me(), building);
        // All three conditions must hold: the building is within range, it is visible, and the
        // tank holds some water.
        return (distance <= maxDistance) && canSee(building.getID()) && me().getWater() > 0;
    }

    @Override
    public void sendExtinguish(Building building) {
        // The water sent is the tank level capped at maxPower. With 7,000 in the tank and a cap of
        // 1,000, the action sends 1,000.
        sendExtinguish(
                timeStep_,
                building.getID(),
                Math.min(((FireBrigade) getMeAsHuman()).getWater(), maxPower));
    }

    @Override
    public void thinkAndAct(){
        Point location = new Point();
        location.x = me().getX();
        location.y = me().getY();

        // The manager's location is refreshed on every think cycle before the superclass logic
        // runs, so the manager always holds the current position.
        if(marketAgentManager_ == null){
            marketAgentManager_ = new Agent(location,new FireCostFunction(),me().getID().getValue());
        }
        else{
            marketAgentManager_.setAgentLocation(location);
        }
        super.thinkAndAct();
    }

    private void processBurningBuildingMessage(BuildingIsBurningMessage bibm) {
        EntityID buildingId=bibm.getBuildingId();
        Building building=alvalinModel.getEntity(buildingId, Building.class);
        // Reports about buildings unknown to the world model produce no bid.
        if(building!=null){
            sendBidMessageForBuilding(building);
        }
    }
    
}
