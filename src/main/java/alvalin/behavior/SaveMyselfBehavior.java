/*
 * Sends an agent to a refuge once it is injured, or asks teammates to clear a route there when its
 * normal route is blocked. Each turn shouldBehave checks damage and state, stores a passable
 * refuge path in path_, and claims the turn. behave then moves along that stored path, and
 * overtaken clears the state and the path.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;

import decision.task.State;

import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

public class SaveMyselfBehavior extends Behavior<AlvalinAgent<? extends StandardEntity>> {
    /**
     * Damage must be strictly above this value, so a damage of 1 does not trigger the behavior but
     * 2 does.
     */
    private static final int MIN_DAMAGE_GO_TO_REFUGE = 1;
    public SaveMyselfBehavior(AlvalinAgent<? extends StandardEntity> agent) {
        super(agent);
    }

    Path path_;
    @Override
    public boolean shouldBehave() {
        // The check runs only while idle or already saving itself, so any other active state of
        // this behavior blocks it.
        boolean beginSaveMySelf = (state_ == State.Inactive || state_ == State.SavingMyself) && shouldGoToRefuge();
        if(beginSaveMySelf) {
            Path path = agent_.getPathToRefuge();
            if(path != null && path.isPassable()) {
                path_ = path;
                state_ = State.SavingMyself;
                return true;
            }
            else if(path != null && path.hasInfiniteCost()){
                path = agent_.getPathToRefuge(PathType.Shortest);
                if(path != null && path.isPassable()) {
                    ClearPathIsNeededMessage message = new ClearPathIsNeededMessage(path.getStart(), path.getDestination(), ClearPathReason.SaveMySelf);
                    agent_.sendMessage(message, Priority.High);
                }
            }
        }
        return false;
    }

    @Override
    public void behave() {
        agent_.sendMove(path_);
    }

    @Override
    public void overtaken() {
        state_ = State.Inactive;
        path_ = null;
    }

    public boolean shouldGoToRefuge() {
        Human me = agent_.getMeAsHuman();
        // An undefined damage value is treated as uninjured.
        if(me.isDamageDefined()) {
            return me.getDamage() > MIN_DAMAGE_GO_TO_REFUGE;
        }
        return false;
    }
}
