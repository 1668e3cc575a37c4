/*
 * Contract for a market participant: it prices a collection of events as a single bid Task and
 * exposes an integer id.
 */
package selderia.core;

/**
 *
 * Interface for creating Agents that are able to participate in markets.
 * Only agents implementing Bidder interface can participate in markets.
 * 
 */
public interface Bidder<T extends MarketEventCollection>{
    
    /**
     * Returns the bid for given market events.
     * 
     * @param events
     * @return 
     */
    public Task getBid(T events);
    
    public int getId();
    
}
