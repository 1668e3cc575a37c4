/*
 * Stand-in for rescuecore2's StandardEntityURN: the kinds of standard entity.
 */
package rescuecore2.standard.entities;

public enum StandardEntityURN {
    AMBULANCE_CENTRE, AMBULANCE_TEAM, BLOCKADE, BUILDING, CIVILIAN, FIRE_BRIGADE, FIRE_STATION,
    POLICE_FORCE, POLICE_OFFICE, REFUGE, ROAD
}
