/*
 * Police behavior that moves toward the closest blockade and clears it once it is within reach.
 * shouldBehave recomputes the expected State, stores the matching target_ and path_, and reports
 * whether there is anything to do. behave then sends a move along path_ or a clear on target_, so
 * it relies on a preceding shouldBehave that returned true. overtaken drops the state and the
 * path.
 */
package alvalin.behavior;

import decision.task.State;

import java.awt.Point;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Human;

import alvalin.Path;
import alvalin.AlvalinPoliceForce;
import alvalin.geometry.Locator;
import alvalin.geometry.Ruler;

public class ClearBlockedRoadBehavior extends Behavior<AlvalinPoliceForce> {
	private static final Logger LOG = Logger.getLogger(ClearBlockedRoadBehavior.class);

    protected Path path_;
    protected Blockade target_;
    /**
     * Distance from the agent's position to a blockade at or below which the agent clears instead
     * of moving.
     */
    protected int maxClearDistance_;

    public ClearBlockedRoadBehavior(AlvalinPoliceForce agent, int maxClearDistance) {
        super(agent);
        this.maxClearDistance_ = maxClearDistance;
    }

    @Override
    public boolean shouldBehave() {
        State expectedMove = getExpectedMove();
        // The state is stored before path planning so behave can see it; if planning fails below,
        // the state is reset to Inactive.
        this.state_ = expectedMove;
        if (expectedMove == State.GettingCloserToBlock) {
            Path path = agent_.getPathToBlock(target_);
            // A missing or unpassable path is treated as nothing to do, not as a move.
            if (path != null && path.isPassable()) {
            	LOG.debug("Getting closer to blockade: " + target_ + " with path: " + path);
                path_ = path;
                return true;
            }
            
            LOG.debug("Couldn't plan a path to blockade: " + target_.getFullDescription());
            this.state_ = State.Inactive;
            return false;
        }
        else if(expectedMove == State.ClearingCurrentRoad){
        	LOG.debug("Clearing the blockade: " + target_.getFullDescription());
			return true;
		}
        else if (expectedMove == State.MovingToBlockedRoad) {
        	Path path = agent_.getPathToClosestBlockedRoad();
        	if(path != null && path.isPassable()){
        		LOG.debug("Moving to nearest blocked road with path: " + path);
        		path_ = path;
        		return true;
        	}
        	
        	LOG.debug("Couldn't plan a path to blocked road");
        	this.state_ = State.Inactive;
			return false;
        	
        }
        else if (expectedMove == State.Inactive) {
        	LOG.debug("Nothing to do");
            return false;
        }
        else {
            LOG.warn("Invalid expected state" + expectedMove);
            return false;
        }
    }

    @Override
    public void behave() {
        if (state_ == State.GettingCloserToBlock || state_ == State.MovingToBlockedRoad) {
            agent_.sendMove(path_);
        }
        else if(state_ == State.ClearingCurrentRoad){
			agent_.sendClear(target_.getID());
		}
        else {
        	LOG.warn("Nothing to do for state: " + state_);
        }
    }

    @Override
    public void overtaken() {
        this.state_ = State.Inactive;
        path_ = null;
    }

    public AlvalinPoliceForce getPoliceAgent() {
        return agent_;
    }

    /**
     * Returns Inactive when there is no closest blockade, and then leaves target_ unchanged.
     * Otherwise it sets target_ and compares the distance: with maxClearDistance_ 3000, a blockade
     * 4500 away gives GettingCloserToBlock and one 2000 away gives ClearingCurrentRoad.
     */
    protected State getExpectedMove() {
        Human human = agent_.getMeAsHuman();
        Area area = (Area) human.getPosition(getModel());
        
        Blockade blockade = agent_.getClosestBlockade();
        if(blockade == null) return State.Inactive;
        
        target_ = blockade;
        
        Point agentPoint = Locator.getPosition(human, getModel());
        double distance = Ruler.getDistanceToBlock(blockade, agentPoint);
        if(distance > maxClearDistance_){
        	return State.GettingCloserToBlock;
        }
        else{
			return State.ClearingCurrentRoad;
		}
    }
}
