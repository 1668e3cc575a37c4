/*
 * Stand-in for rescuecore2's EntityFactory: builds the entity object for a URN.
 */
package rescuecore2.registry;

import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.EntityID;

public interface EntityFactory {
    StandardEntity makeEntity(StandardEntityURN urn, EntityID id);
}
