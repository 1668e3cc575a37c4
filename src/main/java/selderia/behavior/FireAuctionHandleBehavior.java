/*
 * Turns an approved fire bid into an MFireBidApprovedMessage naming the winning agent and the
 * building, sent at medium priority.
 */
package selderia.behavior;

import communication.Priority;

import selderia.agents.AbstractMarketCenter;
import selderia.core.Task;
import selderia.message.MFireBidApprovedMessage;

import org.apache.log4j.Logger;

import rescuecore2.worldmodel.EntityID;

public class FireAuctionHandleBehavior extends AuctionHandleBehavior {

	private final static Logger LOG = Logger.getLogger(FireAuctionHandleBehavior.class);

	public FireAuctionHandleBehavior(AbstractMarketCenter agent) {
		super(agent);
	}

	@Override
	public boolean finishTaskAssignment(Task task) {

		EntityID agentId = new EntityID(task.getAgentID());
		// The event id is taken as the building's id; unlike the civilian handler, the agent's
		// other bids stay in place, and the method always returns true.
		EntityID buildingId = new EntityID(task.getEventID());
		
		LOG.info("Assigning agent " + agentId + " to " + buildingId);
		MFireBidApprovedMessage fam = new MFireBidApprovedMessage(agentId, buildingId);
                agent_.sendMessage(fam, Priority.Medium);
                
		return true;
		
	}

}
