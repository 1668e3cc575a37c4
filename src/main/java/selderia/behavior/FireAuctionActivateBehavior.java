package selderia.behavior;

import communication.Priority;

import selderia.agents.AbstractMarketCenter;
import selderia.message.MFireAuctionMessage;

import org.apache.log4j.Logger;

import rescuecore2.worldmodel.EntityID;

public class FireAuctionActivateBehavior extends AuctionActivateBehavior {

	private final static Logger LOG = Logger.getLogger(FireAuctionActivateBehavior.class);

	public FireAuctionActivateBehavior(AbstractMarketCenter agent, int period) {
		super(agent, period);
	}

	@Override
	public void reopenAuctionWithId(EntityID id) {
		MFireAuctionMessage cam = new MFireAuctionMessage(id);
		agent_.sendMessage(cam, Priority.Medium);
	}

}
