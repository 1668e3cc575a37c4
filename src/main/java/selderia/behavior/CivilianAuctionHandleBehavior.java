/*
 * Turns an approved civilian bid into an approval message naming the winning agent and the
 * civilian, then drops that agent's remaining bids.
 */
package selderia.behavior;

import communication.Priority;

import selderia.agents.AbstractMarketCenter;
import selderia.core.Task;
import selderia.message.MCivilianApprovedMessage;

import org.apache.log4j.Logger;

import rescuecore2.worldmodel.EntityID;

public class CivilianAuctionHandleBehavior extends AuctionHandleBehavior {

	private final static Logger LOG = Logger.getLogger(CivilianAuctionHandleBehavior.class);

	public CivilianAuctionHandleBehavior(AbstractMarketCenter agent) {
		super(agent);
	}

	@Override
	public boolean finishTaskAssignment(Task task) {
		// Task stores plain int ids, so both are rewrapped as EntityID, and the event id is taken
		// as the civilian's id.
		EntityID agentId = new EntityID(task.getAgentID());
		EntityID civilianId = new EntityID(task.getEventID());
		LOG.info("Assigning agent " + agentId + " to " + civilianId);
		MCivilianApprovedMessage cam = new MCivilianApprovedMessage(agentId, civilianId);
                agent_.sendMessage(cam, Priority.Medium);
                // Clears the agent's other bids after the message is queued; the method always
                // reports success.
                agent_.removeBidsForAgentId(agentId.getValue());
		return true;
	}

}
