/*
 * Stand-in for rescuecore2's WorldModel: a set of entities by id, with listeners.
 */
package rescuecore2.worldmodel;

import java.util.Collection;

public interface WorldModel<T extends Entity> {
    /** The entity with this id, or null. */
    T getEntity(EntityID id);

    Collection<T> getAllEntities();

    /** Adds (or replaces) the entity and tells the listeners. */
    void addEntity(T entity);

    /** Removes the entity and tells the listeners. */
    void removeEntity(EntityID id);

    void addWorldModelListener(WorldModelListener<? super T> listener);
}
