/*
 * Action states an agent's task moves through, each paired with a fixed Color returned by
 * getColor.
 */
package market.agents;

import java.awt.Color;

/**
 * Agent Action States
 */
public enum Action
{
    EXTINGUISH_FIRE(Color.BLUE),
    GO_TO_POSE(Color.BLACK),
    GIVE_BID(Color.GREEN),
    WAIT_FOR_CENTER(Color.ORANGE);

    Color _color;

    Action(Color color)
    {
        this._color = color;
    }

    public Color getColor()
    {
        return this._color;
    }
}
