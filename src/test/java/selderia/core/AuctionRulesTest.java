package selderia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selderia.core.data.Urgency;
import selderia.fire.FireEvent;

/**
 * The auction rules the market centres rest on, in the active market they create: the cheapest
 * bid wins and one agent goes to an auction, an agent held on an equally or more urgent auction loses its other bids until that auction
 * closes, the most urgent auction is served first, and bids for auctions that are not open are dropped.
 */
public class AuctionRulesTest {

	private final MarketCenter center_ = new MarketCenter(true);

	private void open(int id, int agents, Urgency urgency) {
		MarketEvent event = new FireEvent(new Point(0, 0), id);
		event.setRequiredAgentCount(agents);
		assertTrue(center_.newAuction(event, urgency) != null);
	}

	private List<Integer> approvedAgents() {
		List<Integer> agents = new ArrayList<Integer>();
		for (Task task : center_.getApprovedBids(10)) {
			agents.add(task.getAgentID());
		}
		return agents;
	}

	@Test
	public void cheapestBidWinsAndOneAgentGoesToAnAuction() {
		open(5, 3, Urgency.MODERATE);
		assertNull(center_.newAuction(new FireEvent(new Point(1, 1), 5)));
		center_.addBidToAuction(5, 1, 30);
		center_.addBidToAuction(5, 2, 10);
		center_.addBidToAuction(5, 3, 20);
		assertEquals(List.of(2), approvedAgents());
		center_.addBidToAuction(5, 4, 1);
		assertEquals(List.of(), approvedAgents());
	}

	@Test
	public void agentOnAnUrgentAuctionLosesItsOtherBidsUntilItCloses() {
		open(1, 1, Urgency.HIGH);
		center_.addBidToAuction(1, 7, 5);
		assertEquals(List.of(7), approvedAgents());
		open(2, 1, Urgency.LOW);
		center_.addBidToAuction(2, 7, 1);
		center_.addBidToAuction(2, 8, 9);
		assertEquals(List.of(8), approvedAgents());
		center_.removeAuction(1);
		open(3, 1, Urgency.LOW);
		center_.addBidToAuction(3, 7, 1);
		assertEquals(List.of(7), approvedAgents());
	}

	@Test
	public void theMostUrgentAuctionTakesASharedAgentFirst() {
		open(1, 1, Urgency.LOW);
		open(2, 1, Urgency.HIGH);
		center_.addBidToAuction(1, 7, 1);
		center_.addBidToAuction(1, 8, 9);
		center_.addBidToAuction(2, 7, 5);
		assertEquals(List.of(7, 8), approvedAgents());
	}

	@Test
	public void bidsForAuctionsNotOpenAreDropped() {
		assertFalse(center_.addBidToAuction(9, 1, 1));
		open(9, 1, Urgency.MODERATE);
		assertEquals(List.of(9), center_.getAuctionIds());
		center_.removeAuction(9);
		assertFalse(center_.addBidToAuction(9, 1, 1));
		assertEquals(List.of(), center_.getAuctionIds());
		assertEquals(List.of(), approvedAgents());
	}
}
