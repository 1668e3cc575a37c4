/*
 * Contract for anything that returns one bid Task per round of events.
 */
package market;

import market.event.Events;

/**
 * Bidder Interface
 */
public interface Bidder
{
    Task getBid(Events events);
}
