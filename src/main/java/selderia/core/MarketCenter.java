/*
 * Fronts the market's auctions, passing opening, bidding, approval and removal straight through to
 * one AuctionManager created at construction.
 */
package selderia.core;

import java.util.ArrayList;

import selderia.core.data.Urgency;

/**
 * Class that controls the market operations.
 */
public class MarketCenter {
    
    private AuctionManager _auctions;
    private final static Urgency DefaultUrgency = Urgency.MODERATE;
    
    public MarketCenter(boolean isMarketActive) {
        _auctions = new AuctionManager(isMarketActive);
    }
    
    /**
     * Opens with moderate urgency; returns null if an auction for an equal event already exists.
     */
    public Auction newAuction(MarketEvent event){
        return _auctions.newAuction(event);
    }
    
    public Auction newAuction(MarketEvent event, Urgency urgency){
        return _auctions.newAuction(event, urgency);
    }

        
    /**
     * Add a new bid on auction container.
     * @param task 
     */
    public void addBidToAuction(Task task){
        // Opens a moderate-urgency auction for the task's event if no open auction has its event
        // id.
        _auctions.addBidToAuction(task);
    }
    
    public void addBidToAuction(MarketEvent event, int agentId, double cost) {
        Task task = new Task(event, agentId, cost);
        _auctions.addBidToAuction(task);
    }
    
    /**
     * Unlike the other overloads, this one never opens an auction: it returns false if no open
     * auction has the event id, so bids for closed or unknown events are dropped.
     */
    public boolean addBidToAuction(int eventId, int agentId, double cost) {
        
        MarketEvent event = _auctions.getEventWithId(eventId);
        
        if (event != null) {
            Task task = new Task(event, agentId, cost);
            _auctions.addBidToAuction(task);
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * Approves across every open auction, capping each at maxAgentCount agents.
     */
    public ArrayList<Task> getApprovedBids(int maxAgentCount) {
        return _auctions.getApprovedBids(maxAgentCount);
    }       
    
    public ArrayList<Task> getApprovedBids(int auctionId, int maxAgentCount){
        return _auctions.getApprovedBids(auctionId, maxAgentCount);
    }
    
    public void removeBidsFromAgent(int agentId) {
        _auctions.removeBidsFromAgent(agentId);
    }
        
    public void removeAuction(int auctionId){
        _auctions.removeAuction(auctionId);
    }  

    public ArrayList<Integer> getAuctionIds() {
        return _auctions.getAuctionIds();
    }
    
}
