/*
 * Runs a market center's auction-reopening step once every fixed number of time steps. Subclasses
 * supply the reopening message itself through reopenAuctionWithId.
 */
package selderia.behavior;

import selderia.agents.AbstractMarketCenter;

import org.apache.log4j.Logger;

import rescuecore2.worldmodel.EntityID;

import alvalin.behavior.Behavior;

public abstract class AuctionActivateBehavior extends Behavior<AbstractMarketCenter> {

	private final static Logger LOG = Logger.getLogger(AuctionActivateBehavior.class);
	private int period_;

	public AuctionActivateBehavior(AbstractMarketCenter agent, int period) {
		super(agent, false);
		period_ = period;
	}

	@Override
	public void overtaken() {
	}

	@Override
	public boolean shouldBehave() {
		// True on every step divisible by period_, e.g. period 5 gives steps 0, 5, 10; a period of
		// zero makes the modulo throw ArithmeticException.
		return agent_.getTimeStep() % period_ == 0;

	}

	@Override
	public void behave() {
		for (Integer id : agent_.getMarketCenterManager().getAuctionIds()) {
			LOG.info(agent_ + " reopens auction " + id);
			reopenAuctionWithId(new EntityID(id));
		}
	}

	abstract public void reopenAuctionWithId(EntityID id);

}
