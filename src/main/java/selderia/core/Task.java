/*
 * Binds one agent to one event, together with the cost that agent would pay and an Action that is
 * GIVE_BID until setAction sets it. The target location is read from the event on each call, so it
 * follows the event. Two tasks are equal when the agent id and the event match, whatever their
 * cost or action, which lets TaskQueue replace an agent's earlier task on the same event.
 */
package selderia.core;

import java.awt.Point;

import selderia.core.data.Action;

public class Task {
    
    private static final Point _DefaultPoint = new Point(50,50);
    private static final double _DefaultCostValue = 1000;
    private static final int _DefaultAgentId = 0;
    private static final Action _DefaultAction = Action.GIVE_BID;
    private double _costValue;
    private int _agentId;
    private Action _action;
    private MarketEvent _event;
    
    public Task(MarketEvent event, int agentId, double costValue) {
        _agentId = agentId;
        _event = event;
        _costValue = costValue;
        _action = _DefaultAction;
    }
    
    public void setAction(Action action) {
        _action = action;
    }
    
    public Action getAction() {
        return _action;
    }
    
    public double getCost() {
        return _costValue;
    }
    
    public Point getTargetLocation() {
        return _event.getLocation();
    }
    
    public int getAgentID() {
        return _agentId;
    }
    
    public int getEventID() {
        return _event.getEventId();
    }
    public MarketEvent getEvent(){
    	return _event;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Task other = (Task) obj;
        if (this._agentId != other._agentId) {
            return false;
        }
        // The events match if they are the same object or are equal under MarketEvent.equals,
        // which means same class and id.
        if (this._event != other._event && (this._event == null || !this._event.equals(other._event))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 79 * hash + this._agentId;
        // Mixes the same two fields that equals uses, so equal tasks hash alike.
        hash = 79 * hash + (this._event != null ? this._event.hashCode() : 0);
        return hash;
    }    
}
