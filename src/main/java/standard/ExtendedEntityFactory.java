/*
 * The entity factory the launchers register: every standard entity as the library builds it,
 * except roads, which become ExtendedRoads.
 */
package standard;

import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityFactory;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

import standard.road.ExtendedRoad;

public class ExtendedEntityFactory extends StandardEntityFactory {
	public static final ExtendedEntityFactory INSTANCE = new ExtendedEntityFactory();

	protected ExtendedEntityFactory() {
	}

	@Override
	public StandardEntity makeEntity(StandardEntityURN urn, EntityID id) {
		if (urn == StandardEntityURN.ROAD) {
			return new ExtendedRoad(id);
		}
		return super.makeEntity(urn, id);
	}
}
