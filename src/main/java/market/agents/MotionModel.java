/*
 * Speed levels; getMovementPoint moves an agent rate/16 of the remaining distance per step.
 */
package market.agents;

/**
 * Agent Motion Levels
 */
public enum MotionModel
{
    SLOW(1),
    MODERATE(2),
    FAST(3);

    int _rate;

    MotionModel(int rate)
    {
        this._rate = rate;
    }

    public int getMovementSpeed()
    {
        return this._rate;
    }
}
