/*
 * Represents one auctionable event at a map point, with an identity, a location and a heuristic
 * cost taken from its MarketCostFunction, plus the number of agents it wants, its importance and
 * its urgency. Subclasses supply advance() to change their own state. The cost function reads that
 * state, so the cached cost is only current after getHeuristicCost() or a refresh by the subclass.
 * Equality and hashing rest on class and id alone.
 */
package selderia.core;

import java.awt.Point;
import java.util.Random;

import selderia.core.data.Urgency;

public abstract class MarketEvent {
    
    public static final int DEFAULT_AGENT_PER_AUCTION = 10;
    /**
     * Shared by all subclasses, but only the Random-taking constructor draws from it, so the first
     * such event gets id 0, the next gets 1, and so on.
     */
    private static int _eventIdNumerator = 0;
    protected int _eventId;
    protected Point _location;
    protected MarketCostFunction _costFunction;
    protected double _heuristicCost;
    protected boolean _handled = false;
    protected Random _rand;
    protected int _timeStep;
    protected int _requiredAgentCount;
    protected int _importance;
    private Urgency _urgency;

    public MarketEvent(Point location, Random rand, MarketCostFunction cf, int timeStep) {
        initializeEvent(location, cf);
        _rand = rand;
        _timeStep = timeStep;
        setRequiredAgentCount(DEFAULT_AGENT_PER_AUCTION);
    }
    
    /**
     * Takes the id from the caller, leaves the counter untouched and computes no heuristic cost.
     */
    public MarketEvent(int entityId, Point location,
            MarketCostFunction cf, int timeStep) {
        _eventId = entityId;
        _location = location;
        _costFunction = cf;
        _timeStep = timeStep;
        setRequiredAgentCount(DEFAULT_AGENT_PER_AUCTION);
    }

    private void initializeEvent(Point location, MarketCostFunction cf) {
        _location = location;
        _costFunction = cf;
        _eventId = _eventIdNumerator;
        _eventIdNumerator++;
        // Runs before the subclass constructor has assigned its own fields, so the cost function
        // sees the subclass with default field values.
        _heuristicCost = cf.getHeuristicCostValue(this);
    }
    
    public Point getLocation() {
        // Hands out a copy, so moving the returned point does not move the event.
        return new Point(_location);
    }
    
    public double getHeuristicCost() {
        // Recomputed on every call so the result follows any change made by advance().
        _heuristicCost = _costFunction.getHeuristicCostValue(this);
        return _heuristicCost;
    }
    
    public boolean getHandled() {
        return _handled;
    }
    
    public void setHandled() {
        _handled = true;
    }
    
    public int getEventId() {
        return _eventId;
    }
    
    public abstract void advance();
    
    public int getTimeStep() {
        return _timeStep;
    }

    public int getRequiredAgentCount() {
        return _requiredAgentCount;
    }

    public void setRequiredAgentCount(int count) {
        _requiredAgentCount = count;
    }
    
    public int getImportance() {
        return _importance;
    }
    
    public void setImportance(int importance) {
        _importance = importance;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MarketEvent other = (MarketEvent) obj;
        if (this._eventId != other._eventId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + this._eventId;
        return hash;
    }
    
    public Urgency getUrgency() {
        return _urgency;
    }
    
    public void setUrgency(Urgency urgency) {
        _urgency = urgency;
    }
}
