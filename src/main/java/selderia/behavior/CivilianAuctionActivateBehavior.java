/*
 * Supplies the civilian form of periodic auction reopening: reopening an auction broadcasts an
 * MCivilianAuctionMessage carrying the given entity id at medium priority through the market
 * center.
 */
package selderia.behavior;

import communication.Priority;

import selderia.agents.AbstractMarketCenter;
import selderia.message.MCivilianAuctionMessage;

import org.apache.log4j.Logger;

import rescuecore2.worldmodel.EntityID;

public class CivilianAuctionActivateBehavior extends AuctionActivateBehavior {

	private final static Logger LOG = Logger.getLogger(CivilianAuctionActivateBehavior.class);

	public CivilianAuctionActivateBehavior(AbstractMarketCenter agent, int period) {
		super(agent, period);
	}

	@Override
	public void reopenAuctionWithId(EntityID id) {
		MCivilianAuctionMessage cam = new MCivilianAuctionMessage(id);
		agent_.sendMessage(cam, Priority.Medium);
	}

}
