/*
 * Carries one bid or job: where to go, its cost, which agent made it, the agent's current Action,
 * and the id of the event it concerns. Only the event's id is kept, so Agent filters and looks up
 * tasks by that id, and cost is what both comparators order by. Action is the only field that
 * changes after construction.
 */
package market;

import java.awt.Point;

import market.agents.Action;
import market.event.Event;

/**
 * Task for agent
 */
public class Task
{
    private static final Point _DefaultPoint = new Point(50,50);
    private static final Event _DefaultFire = new Event();
    private static final double _DefaultCostValue = 1000;
    private static final int _DefaultAgentId = 0;
    private static final Action _DefaultAction = Action.GIVE_BID;

    private Point _targetLocation;
    private int _fireId;
    private double _costValue;
    private int _agentId;
    private Action _action;


    public Task(Point targetLocation, double costValue, int agentID)
    {
        // Constructors without an action start at GIVE_BID; constructors without an event take the
        // id of one shared default Event.
        initializeTask(targetLocation, costValue, agentID, this._DefaultAction, this._DefaultFire);
    }

    public Task(Point targetLocation, double costValue, int agentId, Event fire)
    {
        initializeTask(targetLocation, costValue, agentId, this._DefaultAction, fire);
    }

    public Task(Point targetLocation, double costValue, int agentId, Action action)
    {
        initializeTask(targetLocation, costValue, agentId, action, this._DefaultFire);
    }

    public Task(Point targetLocation, double costValue, int agentId, Action action, Event fire)
    {
        initializeTask(targetLocation, costValue, agentId, action, fire);
    }

    private void initializeTask(Point targetLocation, double costValue, int agentId, Action action, Event fire)
    {
        // The Point is stored as given, not copied, so getTargetLocation returns that same object.
        this._targetLocation = targetLocation;
        this._costValue = costValue;
        this._agentId = agentId;
        this._action = action;
        this._fireId = fire.getEventID();
    }

    public void setAction (Action action)
    {
        this._action = action;
    }

    public Action getAction()
    {
        return this._action;
    }

    public double getCost()
    {
        return this._costValue;
    }

    public Point getTargetLocation()
    {
        return this._targetLocation;
    }

    public int getAgentID()
    {
        return this._agentId;
    }

    public int getFireID()
    {
        return this._fireId;
    }
}
