/*
 * Moves an agent back into its assigned region whenever it is found outside it. shouldBehave
 * claims the turn only when a non-empty, finite-cost path to the region exists and stores it in
 * path_ for behave to follow.
 */
package alvalin.behavior;

import decision.task.State;

import rescuecore2.standard.entities.StandardEntity;

import alvalin.Path;
import alvalin.AlvalinAgent;

public class StayInRegionBehavior extends Behavior<AlvalinAgent<? extends StandardEntity>> {

    Path path_;

    public StayInRegionBehavior(AlvalinAgent<? extends StandardEntity> agent) {
        super(agent);
    }

    @Override
    public void overtaken() {
        this.state_ = State.Inactive;
    }

    @Override
    public boolean shouldBehave() {
        StandardEntity location = agent_.location();

        if(!agent_.isInMyRegion(location)) {
            Path path = agent_.getPathToRegion();
            // An empty path means there is nowhere to move, and infinite cost marks a route that
            // cannot be travelled, so neither claims the turn.
            if(path != null && !path.isEmpty() && !path.hasInfiniteCost()) {
                this.path_ = path;
                this.state_ = State.MovingToRegion;
                return true;
            }
        }
        return false;
    }

    @Override
    public void behave() {
        if(this.state_ == State.MovingToRegion) {
            agent_.sendMove(path_);
        }
    }
}
