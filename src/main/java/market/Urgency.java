/*
 * Urgency levels whose rate becomes the initial capacity of a BidQueue.
 */
package market;

/**
 * keeps 'urgency level' of the BidQueue
 */
public enum Urgency
{
    LOW(10),
    MODERATE(15),
    HIGH(20);

    int _rate;

    Urgency(int rate)
    {
        this._rate = rate;
    }

    public int getUrgency()
    {
        return this._rate;
    }
}
