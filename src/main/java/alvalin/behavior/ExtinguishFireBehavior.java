/*
 * Chooses, each turn, between extinguishing a building and moving toward fire for a fire brigade
 * agent. shouldBehave must run before behave: it calls getExpectedState, which stores building_ or
 * path_ as a side effect and returns the state that behave then acts on. A building is
 * extinguished right away when it burns in the current change set and canExtinguish accepts it.
 * Otherwise a path is planned toward the burning buildings in the model. If no passable path
 * exists, a high-priority clear-path message is sent and the behavior stays inactive.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.ClearPathIsNeededMessage;
import communication.message.ClearPathReason;

import decision.task.State;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Area;
import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Edge;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import alvalin.DistanceComparator;
import alvalin.Path;
import alvalin.AlvalinFireBrigade;
import alvalin.geometry.Locator;

import search.cost.PathType;

import standard.building.BurningBuildingComparator;

public class ExtinguishFireBehavior extends Behavior<AlvalinFireBrigade> {

	private static final Logger LOG = Logger
	.getLogger(ExtinguishFireBehavior.class);

	/**
	 * path_ and building_ are written by getExpectedState and read by behave; only the one that
	 * matches state_ was set this turn.
	 */
	Path path_;
	Building building_;
	boolean noInferno_;
	private static final double MAX_DISTANCE_CLOSER_RATIO = 0.0;
	private Building assignedTarget_;
    private int maxDistance;

	public ExtinguishFireBehavior(AlvalinFireBrigade agent, boolean noInferno, int distance) {
		super(agent);
		noInferno_ = noInferno;
        maxDistance=distance;
	}

	@Override
	public void overtaken() {
		state_ = State.Inactive;
	}

	@Override
	public boolean shouldBehave() {
		State state = getExpectedState();
		// A null state is handled like Inactive, and an agent without water goes inactive even if
		// fire is in view.
		if (state == null || state == State.Inactive || !agent_.haveWater()) {
			state_ = State.Inactive;
			return false;
		}
		
		state_ = state;
		return true;
	}

	@Override
	public void behave() {
		if (state_ == State.MovingToFire ) {
			agent_.sendMove(path_);
		} else if (state_ == State.Extinguishing) {
			agent_.sendExtinguish(building_);
		}
	}

	public State getExpectedState() {
		
		// Only buildings reported burning in this turn's change set are candidates here; the whole
		// model is used only in moveToBurningBuildings.
		List<Building> burningSeenBuildings = agent_.getBurningBuildingsFromChangeSet(false, noInferno_); 
		
		List<Building> extinguishableBuildings = new ArrayList<Building>();
		
		for (Building burningBuilding:burningSeenBuildings) {
			if (agent_.canExtinguish(burningBuilding)) {
				extinguishableBuildings.add(burningBuilding);
			}
		}
		
        if (!extinguishableBuildings.isEmpty()) {
			Area position = (Area) agent_.getMeAsHuman().getPosition(getModel());
			// Standing in a qualifying building wins over the sorted choice, and the sort is then
			// skipped.
			if (position instanceof Building) {
				Building positionBuilding = (Building)position;
	        	if (extinguishableBuildings.contains(positionBuilding)) {
	        		building_ = positionBuilding;
	        		LOG.debug(agent_ + " extinguishing current building " + building_);
	        		return State.Extinguishing;
	        	}
			}
        	
            BurningBuildingComparator comparator = new BurningBuildingComparator(getModel(), agent_.getTimeStep());
            // The comparator takes the current time step, so the order can change from turn to
            // turn; index 0 is its first pick.
            Collections.sort(extinguishableBuildings, comparator);
        	
            building_ = extinguishableBuildings.get(0);
			LOG.debug(agent_ + " extinguishing building " + building_);
			return State.Extinguishing;

        }
		// Reached only when no seen building passed canExtinguish.
		return moveToBurningBuildings();
	}

	protected State moveToBurningBuildings() {
		
		// nothing extinguishable from here, so move towards a burning building
		
		List<Building> allBurningBuildings = getBurningBuildings();
		if (allBurningBuildings.isEmpty()) {
			LOG.debug(agent_ + ": No burning buildings");
			return State.Inactive;
		}
		
		// One search covers all burning buildings at once, using the EmptyAndSafeForFire cost
		// type.
		Path path = getSearch().getPath(agent_.getMeAsHuman(), allBurningBuildings,
				PathType.EmptyAndSafeForFire);
		
		// A null path is only logged here; it then skips the move branch and leads to the
		// clear-path request.
		if (path == null) {
			LOG.warn("PATH IS NULL");
		}
		
		if (path != null && path.isPassable()) {
			
			if (path.size() > 1) {
				// stop outside the building, on the extension of the line from its center through the entrance
				Area destination = path.getDestination(getModel());
				// For a path [A, B, C], previousId is B and edge is C's edge to B; after
				// removeLastEntity the move ends in B at the computed point instead of entering C.
				// A path of one entity is kept as it is.
				EntityID previousId = path.getEntities().get(path.size() - 2);
				Edge edge = destination.getEdgeTo(previousId);
				Point target = Locator.getCenter(edge);
				Point buildingCenter = Locator.getCenter(destination);
				Point position = Locator.getExtensionPoint(buildingCenter, target, 2500);
	
				path.removeLastEntity();
				path.setTarget(position);
			}
			
			
			path_ = path;
			
			// path_ is already replaced before this check, so a repeated failed move from the same
			// location returns Inactive with the new path stored.
			if (isPrevMoveFailed(path_.toString(), agent_.getMeAsHuman().getLocation(agent_.getModel()))) {
				LOG.warn(agent_ + " Abandoned from previous decision");
				return State.Inactive;
			}
			
			LOG.debug(agent_ + ": Moves to fire with path " + path);
			return State.MovingToFire;			
		} 
			
		if (!allBurningBuildings.isEmpty()) {
			LOG.warn(agent_ + ": Cannot move to any buildings");

			// ask the police to clear the way to a random burning building
			int id = agent_.getRandomSource().nextInt(allBurningBuildings.size());
			Building building = allBurningBuildings.get(id);
			ClearPathIsNeededMessage message = new ClearPathIsNeededMessage(
				building.getID(), agent_.location().getID(), ClearPathReason.ExtinguishFire);
			agent_.sendMessage(message, Priority.High);
			return State.Inactive;
		}
		LOG.warn(agent_ + ": Nothing done...");
		return State.Inactive;
	}
	
	public List<Building> getBurningBuildingsSorted() {
		return getBurningBuildings(true, false);
	}

	public List<Building> getBurningBuildings() {
		return getBurningBuildings(false, false);
	}

	public List<Building> getBurningBuildings(boolean noInferno) {
		return getBurningBuildings(false, noInferno);
	}
	
	/**
	 * Scans every building in the model for isOnFire. noInferno filters the list through
	 * removeInfernos, and sort orders it with DistanceComparator from the agent's location.
	 */
	public List<Building> getBurningBuildings(boolean sort, boolean noInferno) {
		Collection<Building> e = agent_.getModel().getEntitiesOfType(Building.class, StandardEntityURN.BUILDING);
		List<Building> result = new ArrayList<Building>();
		for (Building b : e) {
			
			if (b.isOnFire()) {
				
				result.add(b);
				
				if (agent_.isInMyRegion(b) || agent_.isInNeighborRegion(b)) {
					result.add(b);
				} else if (agent_.doesNeedHelp(b)) {
					result.add(b);
				}
			}
		} 
		if(noInferno){
			result =agent_.removeInfernos(result);
		}
		
		if (sort) {
			Collections.sort(result, new DistanceComparator(agent_.location(), agent_.getModel()));
		}
		
		return result;			
	}

}
