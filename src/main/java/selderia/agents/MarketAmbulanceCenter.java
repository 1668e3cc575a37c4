/*
 * Ambulance center for civilian auctions. After connecting it collects every building as a work
 * list and answers each idle message by sending that agent an explore order for the next building.
 * Civilian information, bid and saved-or-dead messages are each sent to their own handler.
 * Auctions themselves are driven by behaviors: periodic activation, auction handling, then rest.
 */
package selderia.agents;

import communication.Priority;
import communication.message.CivilianInformationMessage;
import communication.message.CivilianIsSavedOrDeadMessage;
import communication.message.Message;
import communication.message.MessageType;

import java.awt.Point;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import selderia.behavior.CivilianAuctionActivateBehavior;
import selderia.behavior.CivilianAuctionHandleBehavior;
import selderia.core.MarketEvent;
import selderia.fire.FireEvent;
import selderia.message.MCivilianBidMessage;
import selderia.message.MExploreMessage;
import selderia.message.MIdleMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.Refuge;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;
import alvalin.behavior.NewSaveHumanBehavior;
import alvalin.behavior.RestBehavior;

/**
 * The ambulance center for the market algorithm.
 *
 */
public class MarketAmbulanceCenter extends AbstractMarketCenter {
	private static final Log LOG = LogFactory.getLog(MarketAmbulanceCenter.class);

	/**
	 * Period passed to the auction-activation behavior.
	 */
	public static final int DEFAULT_AUCTION_ACTIVATION_PERIOD = 15;

	/**
	 * Consumed from the front, so each building is handed out once.
	 */
	List<Building> buildingsToExplore_;

	@Override
	public String toString() {
		return "MarketAmbulanceCenter";
	}

	@Override
	protected void postConnect() {
		super.postConnect();
		// Filled after super.postConnect, which also creates the market center.
		buildingsToExplore_ = alvalinModel.getEntitiesOfType(Building.class, StandardEntityURN.BUILDING);
	}

	@Override
	protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
		return EnumSet.of(StandardEntityURN.AMBULANCE_CENTRE);
	}

	@Override
	protected void processMessage(Message message) {
		LOG.trace(me() + " heard " + message);
		if (message instanceof MIdleMessage) {
			EntityID idleId = message.getSender();
			Building building;
			// Once every building has been handed out, idle agents are sent to the center's own
			// building.
			if (buildingsToExplore_.isEmpty()) {
				building = me();
			} else {
				building = buildingsToExplore_.remove(0);
			}
			LOG.info("Sending idle agent " + idleId + " to explore " + building);
			MExploreMessage mem = new MExploreMessage(idleId, building.getID());
			sendMessage(mem, Priority.Medium);
		} else if (message instanceof CivilianInformationMessage) {
			processCivilianInformationMessage((CivilianInformationMessage) message);
		} else if (message instanceof MCivilianBidMessage) {
			processCivilianBidMessage((MCivilianBidMessage) message);
		} else if(message instanceof CivilianIsSavedOrDeadMessage){
			processCivilianIsSavedOrDeadMessage((CivilianIsSavedOrDeadMessage) message);
		}
	}

	private void processCivilianIsSavedOrDeadMessage(CivilianIsSavedOrDeadMessage cisodm){
		removeAuction(cisodm.getCivilianId().getValue());
	}
	
	protected void processCivilianInformationMessage(CivilianInformationMessage cim) {
		EntityID civilianId = new EntityID(cim.getCivilianId());
		Human human = alvalinModel.getEntity(civilianId, Human.class);
		// Narrows to civilians whose position is known, who are not in a refuge and who are
		// buried.
		if (human != null && human.isPositionDefined()) {
			StandardEntity se = human.getPosition(alvalinModel);
			if (!(se instanceof Refuge)) {
				if (human.isBuriednessDefined() && human.getBuriedness() > 0) {
					marketCenterManager_.newAuction(createCivilianEvent(civilianId, cim));
				}
			}
		}
	}

	private void processCivilianBidMessage(MCivilianBidMessage cbm) {
		LOG.info("Message received: " + cbm);
		
		marketCenterManager_.addBidToAuction(cbm.getCivilianId().getValue(), cbm.getSender().getValue(), cbm.getCostValue());
	}

	protected MarketEvent createCivilianEvent(EntityID civilianId, CivilianInformationMessage cim) 
	{
		Human human = alvalinModel.getEntity(civilianId, Human.class);
		
		// The required agent count comes from NewSaveHumanBehavior; the event is a FireEvent
		// placed at (0, 0) whose id is the civilian's, as CivilianAuctionHandleBehavior reads it.
		int agentCount = NewSaveHumanBehavior.getAgentCountForSavingHuman(human);
		LOG.info("Creating a new event for civilian " + civilianId + " with " + agentCount + " agents");
		MarketEvent event = new FireEvent(new Point(0, 0), civilianId.getValue());
		event.setRequiredAgentCount(agentCount);
		return event;
	}

	@Override
	public List<MessageType> getMessagesToListen() {
		List<MessageType> types = new ArrayList<MessageType>();
		types.add(MessageType.MIdleMessage);
		types.add(MessageType.CivilianInformationMessage);
		types.add(MessageType.MCivilianBidMessage);
		types.add(MessageType.CivilianIsSavedOrDeadMessage);
		return types;
	}

	@Override
	public List<Behavior> getAgentBehaviors() {
		// A fresh behavior list is built on each call, replacing the empty list from the base
		// class.
		List<Behavior> behaviors = new ArrayList<Behavior>();
		behaviors.add(new CivilianAuctionActivateBehavior(this, 
				DEFAULT_AUCTION_ACTIVATION_PERIOD));
		behaviors.add(new CivilianAuctionHandleBehavior(this));
		behaviors.add(new RestBehavior(this));
		return behaviors;
	}

}
