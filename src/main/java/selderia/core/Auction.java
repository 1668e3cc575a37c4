/*
 * Holds one event's bids in a cost-ordered queue, along with the agents it has approved. Approval
 * takes the cheapest bids up to a limit while consulting an agent-to-task map shared with the
 * other auctions, dropping the bids of agents already held on an equally or more urgent event.
 * Equality rests on the event alone.
 */
package selderia.core;

import java.util.ArrayList;
import java.util.HashMap;

import selderia.core.data.Urgency;

/**
 * Auction functions as a container for all the bids related to an Event.
 *
 */
public class Auction {

	private final static int _MarketInactive = 15;
	private final static int _MarketActive = 1;
	private int _MaxNumAgentsOnACase;

	private BidQueue _bids;
	private MarketEvent _event;
	private ArrayList<Integer> _assignedBidders;
	private int _agentOnCase;

	public Auction(MarketEvent event, Urgency urgency, boolean isMarketActive) {
		initBidQueue(urgency, event, isMarketActive);
	}

	public Auction(Task task, Urgency urgency, boolean isMarketActive) {
		MarketEvent event = task.getEvent();
		initBidQueue(urgency, event, isMarketActive);
	}

	public int getAuctionId() {
		return _event.getEventId();
	}

	public Urgency getUrgency() {
		return _event.getUrgency();
	}

	/**
	 * Initializes the bid queue taking the auction urgency value.
	 *
	 * @param urgency
	 */
	private void initBidQueue(Urgency urgency, MarketEvent event, boolean isMarketActive) {
		// Writes the urgency onto the shared event object; the rate also becomes the queue's
		// initial capacity, which PriorityQueue requires to be at least 1.
		event.setUrgency(urgency);
		_bids = new BidQueue(urgency);
		_event = event;
		_assignedBidders = new ArrayList<>();
		_agentOnCase = 0;
		_MaxNumAgentsOnACase = isMarketActive ? _MarketActive : _MarketInactive;
	}

	public boolean addBidToAuction(Task bid) {
		return _bids.addBid(bid);
	}

	public void addBidsToAuction(ArrayList<Task> bids) {
		for (Task bid : bids) {
			if (bid != null) {
				_bids.addBid(bid);
			}
		}
	}

	/**
	 * Takes the best bids from the bid queue until the allowed agent count is
	 * reached and records them in the assignment list.
	 *
	 * @return the newly approved bids
	 */
	public ArrayList<Task> getApproved(int maxAgentRestriction, HashMap<Integer, Task> assignmentList) {

		// E.g. restriction 10 with 3 required agents lets at most 3 onto the case, and an active
		// market lets only 1.
		int maxAgentCount = Math.min(Math.min(maxAgentRestriction, _MaxNumAgentsOnACase), _event.getRequiredAgentCount());

		ArrayList<Task> buffer = new ArrayList<Task>();

		// Agents assigned here match their own rate, so their leftover bids in this auction are
		// dropped too.
		for (Integer agentId : assignmentList.keySet()) {
			Task task = assignmentList.get(agentId);
			MarketEvent event = task.getEvent();
			if (event.getUrgency().getRate() >= this.getUrgency().getRate()) {
				removeBidFromAgent(agentId);
			}
		}

		if (_agentOnCase < maxAgentCount) {
			// Polls at most maxAgentCount times and stops once the case is full; polled bids leave
			// the queue, and null from an empty queue is skipped. E.g. limit 3 with 1 already on
			// the case approves at most 2.
			for (int i = 0; i < maxAgentCount; i++) {
				Task bid = _bids.getPriorTask();
				if (bid != null) {
					buffer.add(bid);
					_agentOnCase++;
					_assignedBidders.add(bid.getAgentID());
					if (_agentOnCase >= maxAgentCount) {
						break;
					}
				}
			}
		}

		for (Task task : buffer) {
			// Overwrites any task the agent held in the shared map.
			assignmentList.put(task.getAgentID(), task);
		}

		return buffer;

	}

	public void removeBidFromAgent(int agentId) {
		_bids.removeBidFromAgent(agentId);
	}

	/**
	 * A copy, unlike getAssignedAgents, which returns the live list.
	 */
	public ArrayList<Integer> getAssignedAgentIds() {
		ArrayList<Integer> assignedAgents = new ArrayList<>();
		for (Integer bidderId : _assignedBidders) {
			assignedAgents.add(bidderId);
		}
		return assignedAgents;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final Auction other = (Auction) obj;
		if (this._event != other._event && (this._event == null || !this._event.equals(other._event))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 43 * hash + (this._event != null ? this._event.hashCode() : 0);
		return hash;
	}

	public MarketEvent getEvent() {
		return _event;
	}

	public int getNeededAgentCount() {

		int requiredCount = _MaxNumAgentsOnACase;
		int assignedCount = _agentOnCase;
		int neededAgentCount = requiredCount - assignedCount;

		return neededAgentCount;

	}

	public ArrayList<Integer> getAssignedAgents() {
		return _assignedBidders;
	}

	public Integer removeAssignedAgent(HashMap<Integer, Task> assignmentList) {
		int lastIndex = _assignedBidders.size() - 1;
		// The most recently assigned agent; an empty list throws IndexOutOfBoundsException.
		Integer agentId = _assignedBidders.get(lastIndex);
		removeAssignedAgent(agentId, assignmentList);
		return agentId;
	}

	private void removeAssignedAgent(Integer agentId, HashMap<Integer, Task> assignmentList) {
		assignmentList.remove(agentId);
		// The boxed Integer selects List.remove(Object), so the id itself is removed rather than
		// the element at that index.
		_assignedBidders.remove(agentId);
		_agentOnCase--;
	}

	public Task assignAgentToAuction(Integer agentId, HashMap<Integer, Task> assignmentList) {
		// The agent joins at zero cost without a bid, and this task replaces the agent's task in
		// the map.
		Task task = new Task(_event, agentId, 0.0);
		_assignedBidders.add(agentId);
		_agentOnCase++;
		assignmentList.put(agentId, task);
		return task;
	}
}
