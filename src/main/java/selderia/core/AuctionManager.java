/*
 * Keeps every open auction in one priority queue and a single agent-to-task map shared by all of
 * them, so an approval in one auction changes which bids the next one can approve. Lookups go by
 * event id with linear scans. PriorityQueue iteration does not follow urgency order, so auctions
 * are visited in heap order, except when bids are approved across all auctions: most urgent first.
 */
package selderia.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;

import selderia.core.data.Urgency;

/**
 * Auction manager manages all the auctions opened by the market.
 *
 * Real life analogy: **(stockmarket)
 *
 */
public class AuctionManager {

	private final static Urgency _DefaultUrgency = Urgency.MODERATE;
	private final static int _DefaultQueueCapacity = 10;
	private PriorityQueue<Auction> _auctions;

	private AuctionComparator _auctionComparator = new AuctionComparator();

	private HashMap<Integer, Task> _assignedTasks;
	private ArrayList<Integer> _closedAuctions;
	private boolean _marketActive;

	public AuctionManager(boolean isMarketActive) {
		_marketActive = isMarketActive;
		_auctions = new PriorityQueue<Auction>(_DefaultQueueCapacity, _auctionComparator);
		_assignedTasks = new HashMap<Integer, Task>();
		_closedAuctions = new ArrayList<Integer>();
	}

	/**
	 * Open new auction with default priority
	 *
	 * @param event
	 * @return
	 */
	public Auction newAuction(MarketEvent event) {

		return newAuction(event, _DefaultUrgency);

	}

	/**
	 * Open a new auction with input priority value
	 *
	 * @param event
	 * @param urgency
	 * @return the new auction, or null if an auction for the event already exists
	 */
	public Auction newAuction(MarketEvent event, Urgency urgency) {

		// Building the Auction already writes the urgency onto the event, even when an equal
		// auction exists and null is returned.
		Auction auction = new Auction(event, urgency, _marketActive);

		if (!_auctions.contains(auction)) {
			_auctions.add(auction);
		} else {
			auction = null;
		}

		return auction;
	}

	protected void addBidToAuction(Task bid) {

		boolean added = false;
		Iterator it = _auctions.iterator();
		while (it.hasNext()) {
			Auction auction = (Auction) it.next();
			// The first auction with the bid's event id takes the bid; otherwise a
			// moderate-urgency auction is opened and the recursive call places the bid there.
			if (auction.getAuctionId() == bid.getEventID()) {
				auction.addBidToAuction(bid);
				added = true;
				break;
			}
		}

		if (!added) {
			newAuction(bid.getEvent(), _DefaultUrgency);
			addBidToAuction(bid);
		}

	}

	public ArrayList<Task> getApprovedBids(int auctionId, int maxAgentCount) {

		ArrayList<Task> controlList = new ArrayList<Task>();
		Iterator it = _auctions.iterator();

		while (it.hasNext()) {
			Auction auction = (Auction) it.next();
			if (auction.getAuctionId() == auctionId) {
				controlList = auction.getApproved(maxAgentCount, _assignedTasks);
				break;
			}
		}

		return controlList;

	}

	/**
	 * Auctions are processed from the most urgent down, and each earlier approval enters
	 * _assignedTasks, so later auctions of equal or lower urgency lose those agents' bids. Each
	 * auction is looked up again by id inside the loop.
	 */
	public ArrayList<Task> getApprovedBids(int maxAgentPerAuction) {

		ArrayList<Task> approvedBids = new ArrayList<Task>();
		ArrayList<Auction> byUrgency = new ArrayList<Auction>(_auctions);
		Collections.sort(byUrgency, Collections.reverseOrder(_auctionComparator));
		Iterator it = byUrgency.iterator();
		
		while (it.hasNext()) {

			Auction auction = (Auction) it.next();
			int auctionId = auction.getAuctionId();
			ArrayList<Task> tempBuffer = getApprovedBids(auctionId, maxAgentPerAuction);
			approvedBids.addAll(tempBuffer);

		}

		return approvedBids;
	}

	/**
	 * Clears at most one bid per auction for this agent.
	 */
	public void removeBidsFromAgent(int agentId) {
		Iterator it = _auctions.iterator();
		while (it.hasNext()) {
			Auction a = (Auction) it.next();
			a.removeBidFromAgent(agentId);
		}
	}

	/**
	 * Close the auction with remove from Auction Queue
	 *
	 * @param auctionId
	 */
	public void removeAuction(int auctionId) {

		Iterator it = _auctions.iterator();
		while (it.hasNext()) {
			Auction auction = (Auction) it.next();
			// Assigned agents are released from the shared map, and the id is recorded in
			// _closedAuctions, before the auction leaves the queue.
			if (auction.getAuctionId() == auctionId) {

				ArrayList<Integer> agents = auction.getAssignedAgentIds();

				System.out.println("Removing auction" + auctionId);
				_closedAuctions.add(auctionId);

				for (Integer agent : agents) {
					System.out.println("Removing agent" + agent + "from auction" + auctionId);
					_assignedTasks.remove(agent);
				}

				_auctions.remove(auction);
				// The auction was removed through the collection rather than the iterator, so
				// continuing the iteration would hit ConcurrentModificationException on the next
				// element.
				break;
			}
		}

	}

	public void redistributeAgentsToHighPriorityAuctions() {

		Iterator it = _auctions.iterator();
		while (it.hasNext()) {

			Auction auction = (Auction) it.next();

			// Each high-urgency auction with a nonzero needed count takes the last assigned agent
			// of the first low-urgency auction found; that agent's task in the shared map is
			// replaced by a zero-cost one.
			if ((auction.getNeededAgentCount() != 0) && (auction.getUrgency() == Urgency.HIGH)) {

				Auction lowPriority = getLowPriorityAuction();
				// Only move an agent if a low priority auction has one to give
				if (lowPriority != null && !lowPriority.getAssignedAgents().isEmpty()) {
					Integer agentId = lowPriority.removeAssignedAgent(_assignedTasks);
					auction.assignAgentToAuction(agentId, _assignedTasks);
				}

			}
		}

	}

	private Auction getLowPriorityAuction() {

		Iterator it = _auctions.iterator();
		while (it.hasNext()) {

			Auction auction = (Auction) it.next();
			// Returns the first LOW auction in heap iteration order, or null if there is none.
			if (auction.getUrgency() == Urgency.LOW) {
				return auction;
			}

		}

		return null;
	}

	/**
	 * The ids of the open auctions, in heap iteration order.
	 */
	public ArrayList<Integer> getAuctionIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Auction auction : _auctions) {
			ids.add(auction.getAuctionId());
		}
		return ids;
	}

	public MarketEvent getEventWithId(int eventId) {

		Iterator it = _auctions.iterator();

		while (it.hasNext()) {

			Auction auction = (Auction) it.next();
			if (auction.getAuctionId() == eventId) {

				return auction.getEvent();

			}

		}

		// Null when no open auction has this event id.
		return null;
	}

}
