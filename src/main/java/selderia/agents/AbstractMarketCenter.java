/*
 * Base for center agents in the market scheme. postConnect creates the MarketCenter that holds
 * auctions and bids, and the removal methods pass straight to it, so they depend on postConnect
 * having run. thinkAndAct does nothing and the behavior list is empty, so all real work comes from
 * subclasses overriding getAgentBehaviors.
 */
package selderia.agents;

import java.util.ArrayList;
import java.util.List;

import selderia.core.MarketCenter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import rescuecore2.standard.entities.Building;

import alvalin.AlvalinAgent;
import alvalin.behavior.Behavior;

/**
 * Extend this class to implement center agents for the market algorithm
 */
public abstract class AbstractMarketCenter extends AlvalinAgent<Building> {
	private static final Log LOG = LogFactory.getLog(AbstractMarketCenter.class);

	protected MarketCenter marketCenterManager_;

	@Override
	public String toString() {
		return "AbstractMarketCenter";
	}

	@Override
	protected void postConnect() {
		super.postConnect();
		// The manager exists only after connection; removeBidsForAgentId and removeAuction called
		// earlier would hit a null field.
		marketCenterManager_ = new MarketCenter(true);
	}

	@Override
	protected void thinkAndAct() {
		// Do nothing, the center agent should use behaviors.
	}

	@Override
	protected boolean canRescue() {
		// Centers never take part in rescue.
		return false;
	}

	@Override
	public List<Behavior> getAgentBehaviors() {
		return new ArrayList<Behavior>();
	}

	public void removeBidsForAgentId(int agentId) {
		marketCenterManager_.removeBidsFromAgent(agentId);
	}

	public void removeAuction(int auctionId) {
		marketCenterManager_.removeAuction(auctionId);
	}

	public MarketCenter getMarketCenterManager() {
		return marketCenterManager_;
	}

}
