/*
 * Stand-in for rescuecore2's StandardEntityFactory: builds an entity of each standard URN.
 */
package rescuecore2.standard.entities;

import rescuecore2.registry.EntityFactory;
import rescuecore2.worldmodel.EntityID;

public class StandardEntityFactory implements EntityFactory {
    public static final StandardEntityFactory INSTANCE = new StandardEntityFactory();

    protected StandardEntityFactory() {
    }

    @Override
    public StandardEntity makeEntity(StandardEntityURN urn, EntityID id) {
        // Covers only this stub's eleven URNs; the library's factory also builds the World entity,
        // absent here.
        switch (urn) {
            case AMBULANCE_CENTRE: return new AmbulanceCentre(id);
            case AMBULANCE_TEAM: return new AmbulanceTeam(id);
            case BLOCKADE: return new Blockade(id);
            case BUILDING: return new Building(id);
            case CIVILIAN: return new Civilian(id);
            case FIRE_BRIGADE: return new FireBrigade(id);
            case FIRE_STATION: return new FireStation(id);
            case POLICE_FORCE: return new PoliceForce(id);
            case POLICE_OFFICE: return new PoliceOffice(id);
            case REFUGE: return new Refuge(id);
            case ROAD: return new Road(id);
            default: throw new IllegalArgumentException("Unknown URN " + urn);
        }
    }
}
