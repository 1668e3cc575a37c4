/*
 * Abstract base for agent behaviors: each keeps its agent, a State that starts Inactive, and an
 * exclusive flag. Callers ask shouldBehave to decide and prepare the state, call behave to act on
 * it, and call overtaken when another behavior takes over. The model and search are taken from the
 * agent.
 */
package alvalin.behavior;

import decision.task.State;

import rescuecore2.misc.Pair;
import rescuecore2.standard.entities.StandardEntity;

import alvalin.AlvalinAgent;

import search.AbstractSearch;

import standard.AlvalinWorldModel;

public abstract class Behavior<T extends AlvalinAgent<? extends StandardEntity>> {

    protected T agent_;

    protected State state_;

    protected boolean exclusive_;
    
    String prevPath_;
    
    Pair<Integer, Integer> prevLocation_;

    public Behavior(T agent, boolean exclusive) {
        agent_ = agent;
        state_ = State.Inactive;
        exclusive_ = exclusive;
    }

    /**
     * Behaviors built with this constructor are exclusive by default.
     */
    public Behavior(T agent) {
        this(agent, true);
    }

    public abstract void overtaken();

    public abstract boolean shouldBehave();

    public abstract void behave();
    
    /**
     * Returns true only when path is non-null and both path and location equal those of the
     * previous call, such as the same path string twice from the same point. Every call then
     * records the new pair for the next comparison.
     */
    public boolean isPrevMoveFailed(String path, Pair<Integer, Integer> location){
    	boolean result;
    	if(path != null && path.equals(this.prevPath_) && location.equals(this.prevLocation_))
    		result = true;
    	else
    		result = false;
    	prevPath_ = path;
    	prevLocation_ = location;
    	return result;
    }

    public AlvalinWorldModel getModel() {
        return agent_.getModel();
    }

    public AbstractSearch getSearch() {
        return agent_.getSearch();
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "(" + state_ + ")";
    }

    public boolean isExclusive() {
        return exclusive_;
    }
}
