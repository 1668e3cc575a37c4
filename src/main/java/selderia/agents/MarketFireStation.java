/*
 * Fire station that acts as auctioneer. It turns burning-building reports and incoming bids into
 * auctions on the market center, and removes an auction when its building is reported
 * extinguished. The list of all buildings collected in postConnect is the exploration queue: each
 * idle message takes the head, and once the queue is empty idle agents are sent to the station
 * itself. Each fire event asks for a number of agents scaled to the building's total area, and
 * reported fires get an urgency based on how far they have progressed.
 */
package selderia.agents;

import communication.Priority;
import communication.message.BuildingIsBurningMessage;
import communication.message.BuildingIsExtinguishedMessage;
import communication.message.Message;
import communication.message.MessageType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selderia.behavior.FireAuctionActivateBehavior;
import selderia.behavior.FireAuctionHandleBehavior;
import selderia.core.MarketCenter;
import selderia.core.MarketEvent;
import selderia.core.data.Urgency;
import selderia.fire.AlvalinFireEvent;
import selderia.message.MExploreMessage;
import selderia.message.MFireBidMessage;
import selderia.message.MIdleMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntityConstants;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.RestBehavior;

public class MarketFireStation extends AbstractMarketCenter{
	private static final Log LOG = LogFactory.getLog(MarketFireStation.class);

	/**
	 * Period handed to the auction activation behavior.
	 */
	public static final int DEFAULT_AUCTION_ACTIVATION_PERIOD=35;

    List<Building> buildingsToExplore_;

    /**
     * Total building area covered by one agent when a fire event is sized.
     */
    public static final double AREA_PER_AGENT = 60.0;

	@Override
	public String toString() {
		return "MarketFireStation";
	}

	@Override
	protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
		return EnumSet.of(StandardEntityURN.FIRE_STATION);
	}

    @Override
    protected void postConnect(){
        super.postConnect();
        // The list is filled once after connecting. processMessage removes from it, so it only
        // shrinks.
        buildingsToExplore_ =
                alvalinModel.getEntitiesOfType(Building.class, StandardEntityURN.BUILDING);
    }

    @Override
    protected void processMessage(final Message message) {
        MessageType mt = message.getType();
        LOG.debug("Message received: "+mt);
        if (message instanceof MIdleMessage) {
            EntityID idleId=message.getSender();
            Building building;

            // send the idle agent to the next unexplored building, or to this station when none is left
            if(buildingsToExplore_.isEmpty()){
                building = me();
            }
            else{
                // Buildings are handed out in list order, and each building goes to exactly one
                // idle agent.
                building=buildingsToExplore_.remove(0);
            }
            LOG.info("Sending idle agent " + idleId + " to explore " + building);
            MExploreMessage mem=new MExploreMessage(idleId, building.getID());
            sendMessage(mem, Priority.Medium);
		}

        else if (mt == MessageType.BuildingIsBurningMessage) {
            BuildingIsBurningMessage bibm = (BuildingIsBurningMessage) message;
            LOG.debug("Building is burning: "+bibm.getBuildingId());
            processFireInformationMessage(bibm);
        } else if (mt == MessageType.MFireBidMessage) {
            MFireBidMessage fbm = (MFireBidMessage) message;
            processFireBidMessage(fbm);
            LOG.warn("Bid received for "+ fbm.getBuildingId()+" cost "+  fbm.getCostValue());
        } else if (mt == MessageType.BuildingIsExtinguishedMessage) {
            processBuildingIsExtinguishedMessage((BuildingIsExtinguishedMessage) message);
        }
	}
	protected void addAuctionForBuilding(EntityID buildingId){
        MarketCenter mcm=marketCenterManager_;
        Building building=alvalinModel.getEntity(buildingId, Building.class);
        MarketEvent me=createFireEvent(buildingId);
        // The urgency is derived from the building's current fieryness.
        Urgency urgency=getBuildingUrgency(buildingId);
        mcm.newAuction(me,urgency);
	}

    private void processFireBidMessage(MFireBidMessage fbm){
        LOG.info("Message received: "+fbm);
        EntityID buildingId = fbm.getBuildingId();
        MarketCenter mcm=marketCenterManager_;
        // The call returns false when no auction exists for this building id, and in that case the
        // bid is added again below once the auction has been created.
        boolean eventExists=mcm.addBidToAuction(buildingId.getValue(), fbm.getSender().getValue(), fbm.getCostValue());

        // open an auction for the building if none exists yet, then register the bid
        if(!eventExists){
            MarketEvent event=createFireEvent(buildingId);
            // Auctions opened from a bid are created without an urgency, unlike auctions opened
            // from burning reports.
            mcm.newAuction(event);
            mcm.addBidToAuction(event.getEventId(), fbm.getSender().getValue(), fbm.getCostValue());
        }
    }

    protected void processFireInformationMessage(final BuildingIsBurningMessage bibm){
        LOG.info("Message received: "+bibm);
        EntityID buildingId=bibm.getBuildingId();
        Building building=alvalinModel.getEntity(buildingId, Building.class);
        if(building!=null){
            
					addAuctionForBuilding(buildingId);

        }
	}

	protected MarketEvent createFireEvent(EntityID buildingId) {
        Building b=alvalinModel.getEntity(buildingId, Building.class);
        // The agent count is rounded up: a total area of 130 gives ceil(130 / 60.0) = 3, and any
        // positive area asks for at least 1.
        int agentCount=(int) Math.ceil(b.getTotalArea() / AREA_PER_AGENT);
        MarketEvent me=new AlvalinFireEvent(b);

        me.setRequiredAgentCount(agentCount);
        return me;
	}

	@Override
	public List<Behavior> getAgentBehaviors() {
		List<Behavior> behaviors=new ArrayList<Behavior>();

        behaviors.add(new FireAuctionActivateBehavior(this, DEFAULT_AUCTION_ACTIVATION_PERIOD));
        behaviors.add(new FireAuctionHandleBehavior(this));
		behaviors.add(new RestBehavior(this));
		return behaviors;
	}

    @Override
    public List<MessageType> getMessagesToListen() {
		 List<MessageType> types=new ArrayList<MessageType>();

         types.add(MessageType.MIdleMessage);
         types.add(MessageType.MFireBidMessage);
         types.add(MessageType.BuildingIsBurningMessage);
         types.add(MessageType.BuildingIsExtinguishedMessage);

		return types;
	}

    @Override
    protected void processBuildingIsExtinguishedMessage(final BuildingIsExtinguishedMessage biem) {
        // After the superclass handling, the auction keyed by the building's id value is removed.
        super.processBuildingIsExtinguishedMessage(biem);
        LOG.debug("removing extinguished building from auctions");
        removeAuction(biem.getBuildingId().getValue());
    }
	private Urgency getBuildingUrgency(EntityID eid){
		Building b=alvalinModel.getEntity(eid, Building.class);
		StandardEntityConstants.Fieryness f=b.getFierynessEnum();
		Urgency urgency;
		// Less advanced fires rank as more urgent: heating is HIGH, burning is MODERATE, and
		// inferno or any other state is LOW.
		switch(f){
			case HEATING: urgency=Urgency.HIGH;break;
			case BURNING: urgency=Urgency.MODERATE;break;
			case INFERNO: urgency=Urgency.LOW;break;
			default: urgency=Urgency.LOW;break;
		}
		return urgency;
    }
}
