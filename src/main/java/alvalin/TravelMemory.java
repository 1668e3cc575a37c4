/*
 * Remembers the buildings an agent found no path to, with the step at which each was found
 * unreachable. An entry is forgotten FORGET_AFTER steps later, because cleared roads may open the
 * way again.
 */
package alvalin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rescuecore2.standard.entities.Building;

public class TravelMemory {

    private static final int FORGET_AFTER = 20;

    private AlvalinAgent<?> agent_;
    private Map<Building, Integer> unreachable_ = new HashMap<Building, Integer>();

    public TravelMemory(AlvalinAgent<?> agent) {
        agent_ = agent;
    }

    public void addUnreachableLocations(List<Building> buildings, int time) {
        for (Building building : buildings) {
            unreachable_.put(building, time);
        }
    }

    public Collection<Building> getUnreachableLocations() {
        unreachable_.values().removeIf(time -> time + FORGET_AFTER <= agent_.getTimeStep());
        return new ArrayList<Building>(unreachable_.keySet());
    }
}
