/*
 * Offers a wandering move whenever the agent is idle or already exploring at random. randomWalk
 * steps through unvisited non-building neighbours in shuffled order, and shouldBehave keeps only
 * the walk's last area, replanning a shortest path to it that behave then sends. overtaken clears
 * both state and path.
 */
package alvalin.behavior;

import decision.task.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntity;

import alvalin.Path;
import alvalin.AlvalinAgent;

import search.cost.PathType;

public class RandomWalkBehavior extends Behavior<AlvalinAgent<? extends StandardEntity>> {

	private static final int RANDOM_WALK_LENGTH = 8;

	Path path_;
	
	public RandomWalkBehavior(AlvalinAgent<? extends StandardEntity> agent) {
		super(agent);
	}

	@Override
	public boolean shouldBehave() {
		if (state_ == State.Inactive || state_ == State.ExploringRandom) {
			Path path = randomWalk();
			// Only the walk's end point is used; the route itself comes from a fresh shortest-path
			// search, and the move is offered only if it is passable.
			if (path.size() > 0) {
				Area randomTarget = (Area) getModel().getEntity(path.getDestination());
				
				path = getSearch().getPath(agent_.getMeAsHuman(), randomTarget, PathType.Shortest);
				
				if (path != null && path.isPassable()) {
					path_ = path;
					
					return true;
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
	/* 
	 * randomWalk constructs a random path to be traversed by the agent,
	 * avoiding buildings and already visited entities.
	 * Returns: a path starting at the agent's location.
	 */
	protected Path randomWalk() {
		Path path = new Path();
		
		Set<StandardEntity> seen = new HashSet<StandardEntity>();
		StandardEntity current = agent_.location();
		
		for (int i = 0; i < RANDOM_WALK_LENGTH; ++i) {
			path.add(current.getID());
			seen.add(current);
			
			List<StandardEntity> neighbours = new ArrayList<StandardEntity>(agent_.getSearch().findNeighbours(current)); 
			Collections.shuffle(neighbours, agent_.getRandomSource());
			
			boolean found = false;
			
			// The first unvisited non-building neighbour after shuffling becomes the next step; if
			// none exists the walk ends early, so the path can hold fewer than eight entries.
			for (StandardEntity next : neighbours) {
				if (seen.contains(next)) {
					continue;
				}
				
				if (next instanceof Building) {
					continue;
				}
				
				current = next;
				found = true;
				break;
			}
			
			if (!found) {
				break;
			}
		}
		
		return path;
	}

}
