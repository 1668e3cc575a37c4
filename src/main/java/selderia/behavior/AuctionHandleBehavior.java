/*
 * Each cycle, pulls the bids the market center approves and hands every one to a subclass, which
 * turns it into an assignment message.
 */
package selderia.behavior;

import selderia.agents.AbstractMarketCenter;
import selderia.core.MarketCenter;
import selderia.core.MarketEvent;
import selderia.core.Task;

import org.apache.log4j.Logger;

import alvalin.behavior.Behavior;

public abstract class AuctionHandleBehavior extends Behavior<AbstractMarketCenter> {

	private final static Logger LOG = Logger.getLogger(AuctionHandleBehavior.class);
	protected MarketCenter marketCenterManager_;

	public AuctionHandleBehavior(AbstractMarketCenter agent) {
		super(agent, false);
		// The manager is fetched once here, so every later behave call works on this same
		// instance.
		marketCenterManager_ = agent.getMarketCenterManager();
	}

	@Override
	public void overtaken() {
	}

	@Override
	public boolean shouldBehave() {
		return true;
	}

	@Override
	public void behave() {
		// Caps each auction at 10 approved agents per pass; the result of finishTaskAssignment is
		// ignored.
		for (Task task : marketCenterManager_.getApprovedBids(MarketEvent.DEFAULT_AGENT_PER_AUCTION)) {
			finishTaskAssignment(task);
		}
	}

	abstract public boolean finishTaskAssignment(Task task);

}
