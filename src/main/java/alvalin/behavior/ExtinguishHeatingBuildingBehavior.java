/*
 * Fire brigade behaviour for buildings that are only heating, the most urgent fires because they
 * have not spread yet. A heating building the agent can extinguish from here comes first; else,
 * while any building is known to be heating, the agent moves to the heating buildings as
 * ExtinguishFireBehavior moves to fires.
 */
package alvalin.behavior;

import decision.task.State;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardEntityConstants;

import alvalin.AlvalinFireBrigade;

public class ExtinguishHeatingBuildingBehavior extends ExtinguishFireBehavior {

    public ExtinguishHeatingBuildingBehavior(AlvalinFireBrigade agent) {
        super(agent, true, 0);
    }

    @Override
    public State getExpectedState() {
        List<Building> heating = getBurningBuildings();
        if (heating.isEmpty()) {
            return State.Inactive;
        }
        for (Building building : heating) {
            if (agent_.canExtinguish(building)) {
                building_ = building;
                return State.Extinguishing;
            }
        }
        return moveToBurningBuildings();
    }

    /**
     * Only the heating ones among the burning buildings.
     */
    @Override
    public List<Building> getBurningBuildings(boolean sort, boolean noInferno) {
        List<Building> result = new ArrayList<Building>();
        for (Building building : super.getBurningBuildings(sort, noInferno)) {
            if (building.getFierynessEnum() == StandardEntityConstants.Fieryness.HEATING) {
                result.add(building);
            }
        }
        return result;
    }
}
