/*
 * Manages water for a fire brigade: it sends the agent to a refuge when its tank is low and rests
 * there to refill. getExpectedState turns the current water level and refuge presence into a
 * target state, and shouldBehave then checks the refuge path, requests a cleared route when that
 * path is blocked, and remembers the last path and location. behave either moves along path_ or
 * rests.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;

import decision.task.State;

import java.util.List;

import rescuecore2.misc.Pair;
import rescuecore2.standard.entities.FireBrigade;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

public class WaterRefillBehavior extends Behavior<AlvalinAgent<FireBrigade>> {

    Path path_;
    int maxWater_;
    int minWater_;

    /**
     * The path's text form and the agent's location from the last turn on which the refuge path
     * was not passable.
     */
    String prevPath_;
    Pair<Integer, Integer> prevLocation_;


    public WaterRefillBehavior(AlvalinAgent<FireBrigade> agent, int maxWater, int minWater) {
        super(agent);
        this.maxWater_ = maxWater;
        this.minWater_ = minWater;
    }

    @Override
    public void overtaken() {
        this.state_ = State.Inactive;
    }

    @Override
    public boolean shouldBehave() {
        State expectedState = getExpectedState();
        if(expectedState == State.FillingWater) {
            this.state_ = expectedState;
            return true;
        }
        else if (expectedState == State.MovingToRefuge) {
            path_ = agent_.getPathToRefuge();

            if(path_ != null && !path_.isEmpty()) {

                // When isPrevMoveFailed reports a failed move for this path and location, the
                // behavior goes inactive and yields the turn.
                if(isPrevMoveFailed(path_.toString(), agent_.getMeAsHuman().getLocation(agent_.getModel()))){
                    state_ = State.Inactive;
                    return false;
                }
                if (path_.isPassable()) {
                    this.state_ = expectedState;
                    return true;
                } else if (path_.hasInfiniteCost()) {
                    Path path = agent_.getPathToRefuge(PathType.Shortest);
                    if (path != null && path.isPassable()) {
                        ClearPathIsNeededMessage message = new ClearPathIsNeededMessage(path.getStart(), path.getDestination(), ClearPathReason.SaveMySelf);
                        agent_.sendMessage(message, Priority.High);
                    }
                }

                // Reached only when the path was not passable, because a passable path has already
                // returned true.
                prevLocation_ = agent_.getMeAsHuman().getLocation(agent_.getModel());
                prevPath_ = path_.toString();
            }
        }
        return false;
    }

    /**
     * Returns null when the tank is at or above maxWater_, which shouldBehave treats as not
     * acting. Below that, inside a refuge the agent fills or leaves; outside, it goes to a refuge
     * only at or below minWater_. For example, with maxWater_ 10000 and minWater_ 2000, water 1500
     * outside a refuge gives MovingToRefuge and 5000 gives Inactive.
     */
    public State getExpectedState(){
        FireBrigade fb = (FireBrigade) agent_.getMeAsHuman();
        int water = fb.getWater();
        if(water < maxWater_) {
            if(agent_.isInRefuge()) {
                if(shouldStayInRefuge()) {
                    return State.FillingWater;
                }
                return State.Inactive;
            }
            else if(water <=minWater_) {
                return State.MovingToRefuge;
            }
            return State.Inactive;
        }
        return null;
    }

    @Override
    public void behave() {
        if(state_ == State.MovingToRefuge) {
            agent_.sendMove(path_);
        }
        else if (state_ == State.FillingWater) {
            agent_.sendRest();
        }
    }

    /**
     * Randomly releases an agent from refilling, more often with more nearby teammates and more
     * water. With team size 10, 6 nearby agents (counted as 5) and water at 80% of maximum, p is
     * 0.5 times 0.8, so 0.4, squared to 0.16, so the agent leaves about 16% of the time. An empty
     * team or a zero maxWater_ always keeps it refilling.
     */
    public boolean shouldStayInRefuge() {
        List<EntityID> team = getModel().getTeam();
        int teamSize = team.size();
        if(teamSize > 0 && maxWater_ > 0) {
            FireBrigade fb = (FireBrigade) agent_.getMeAsHuman();
            int water = fb.getWater();
            List<FireBrigade> nearAgents = agent_.getNearbyTeamAgents();
            int nearAgentSize = nearAgents.size() - 1;
            double p = ((double) nearAgentSize / teamSize ) * ((double) water / maxWater_);
            p = p*p;
            double r = agent_.getRandomSource().nextDouble();
            if(r < p ) {
                return false;
            }
        }
        return true;
    }

}
