/*
 * Collects bids for one event in a cost-ordered BidQueue and hands out the cheapest ones through
 * getApproved, capped per event by a limit shared by every Auction. setMarketActive and
 * resetMarketActive switch that shared limit between 3 and 15; until one of them runs it stays 0
 * and getApproved returns nothing. Each Auction counts its approvals across calls in _agentOnCase.
 */
package market;

import java.awt.Point;
import java.util.ArrayList;

import market.event.Event;

import rescuecore2.components.Agent;

public class Auction
{
    private static final int _MarketInactive = 15;
    private static final int _MarketActive = 3;
    /**
     * Shared by all auctions; getApproved reads it as both the loop bound and the per-event cap.
     */
    private static int _MaxNumAgentsOnACase;
    private BidQueue _bids;
    private Point _locationOfTheEvent = new Point();
    private Event _event;
    private static final Urgency _DefaultUrgency = Urgency.MODERATE;
    private static final Event _DefaultFire = new Event();
    private Urgency _urgency;
    private ArrayList<Agent> _assignedAgents;
    private int _agentOnCase;

    public Auction(Event fire)
    {
        initBidQueue(_DefaultUrgency, fire);
    }

    public Auction(Urgency urgency)
    {
        initBidQueue(urgency, _DefaultFire);
    }

    public static void setMarketActive ()
    {
        _MaxNumAgentsOnACase = _MarketActive;
    }

    public static void resetMarketActive ()
    {
        _MaxNumAgentsOnACase = _MarketInactive;
    }

    public int getAuctionId()
    {
        return this._event.getEventID();
    }

    private void initBidQueue(Urgency urgency, Event fire)
    {
        this._urgency = urgency;
        this._bids = new BidQueue(this._urgency);
        this._event = fire;
        this._locationOfTheEvent = new Point(fire.getCenter());
        this._assignedAgents = new ArrayList<Agent>();
        this._agentOnCase = 0;
    }

    public boolean addBidToAuction(Task bid)
    {
        return this._bids.addBid(bid);
    }

    public void addBidsToAuction(ArrayList<Task> bids)
    {
        for (Task bid : bids)
        {
            if (bid != null)
                this._bids.addBid(bid);
        }
    }

    public ArrayList<Task> getApproved()
    {
        ArrayList<Task> buffer = new ArrayList<>();

        // Trace with limit 3: five queued bids give the three cheapest and leave _agentOnCase at
        // 3, so later calls return empty; two queued bids give both, and a later call can add one
        // more.
        if (this._agentOnCase < this._MaxNumAgentsOnACase)
            for (int i = 0;i < _MaxNumAgentsOnACase ;i++ )
            {
                Task bid = this._bids.getPriorTask();
                if (bid != null)
                {
                    buffer.add(bid);
                    _agentOnCase++;
                    if (this._agentOnCase >= this._MaxNumAgentsOnACase)
                        return buffer;
                }
            }
        return buffer;
    }

}
