/*
 * Moves an agent toward an Area that is set from outside. shouldBehave checks whether a passable
 * shortest path exists and stores it, and behave then sends that stored path as the move.
 */
package selderia.behavior;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Human;

import alvalin.Path;
import alvalin.AlvalinAgent;
import alvalin.behavior.Behavior;

import search.AbstractSearch;
import search.cost.PathType;

public class GoToTargetBehavior extends Behavior<AlvalinAgent<? extends Human>> {

    /**
     * Null means no target; it is cleared on arrival, so a new destination must be given through
     * setTarget.
     */
    Area target_ = null;
    Path path_ ;

    public GoToTargetBehavior(AlvalinAgent<? extends Human> agent) {
        super(agent);
    }

    @Override
    public void overtaken() {
    }

    @Override
    public boolean shouldBehave() {
        Area target = getTarget();
        
        if (target == null) 
            return false;
        
        AlvalinAgent<? extends Human> agent = agent_;
        Human human = agent.getMeAsHuman();
        
        // Check to see if already at target
        if (human.getPosition().equals(target.getID())) {
            target_ = null;
            return false;
        }


        // Path to the position aka 'target'
        AbstractSearch search = getSearch();
        // The path is cached in path_ for behave, so shouldBehave must run before behave in the
        // same cycle.
        path_ = search.getPath(agent.getMeAsHuman(), target, PathType.Shortest);

        return path_.isPassable();
    }

    @Override
    public void behave() {
        if (path_ != null) {
            agent_.sendMove(path_);
        }
    }

    public Area getTarget() {
        return target_;
    }

    public void setTarget(Area target) {
        this.target_ = target;
    }
}
