/*
 * Stand-in for rescuecore2's StandardWorldModel: the entities of a standard world, by id.
 */
package rescuecore2.standard.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rescuecore2.misc.Pair;
import rescuecore2.worldmodel.EntityID;
import rescuecore2.worldmodel.WorldModel;
import rescuecore2.worldmodel.WorldModelListener;

/**
 * The entities in the order they were added; listeners hear of every add and remove.
 */
public class StandardWorldModel implements WorldModel<StandardEntity> {
    private final Map<EntityID, StandardEntity> entities = new LinkedHashMap<EntityID, StandardEntity>();
    private final List<WorldModelListener<? super StandardEntity>> listeners =
            new ArrayList<WorldModelListener<? super StandardEntity>>();

    public StandardWorldModel() {
    }

    @Override
    public synchronized StandardEntity getEntity(EntityID id) {
        return entities.get(id);
    }

    /** A copy of all entities. */
    @Override
    public synchronized Collection<StandardEntity> getAllEntities() {
        // Returns a fresh copy that later adds and removes leave unchanged, whereas the library's
        // model returns an unmodifiable view of its entity map.
        return new ArrayList<StandardEntity>(entities.values());
    }

    /** The entities whose URN is one of those given. */
    public Collection<StandardEntity> getEntitiesOfType(StandardEntityURN... urns) {
        List<StandardEntityURN> wanted = Arrays.asList(urns);
        List<StandardEntity> result = new ArrayList<StandardEntity>();
        for (StandardEntity e : getAllEntities()) {
            if (wanted.contains(e.getStandardURN())) {
                result.add(e);
            }
        }
        return result;
    }

    /** The straight-line distance between the two locations; -1 when either is unknown. */
    public int getDistance(StandardEntity first, StandardEntity second) {
        Pair<Integer, Integer> a = first.getLocation(this);
        Pair<Integer, Integer> b = second.getLocation(this);
        if (a == null || b == null) {
            return -1;
        }
        return (int) Math.hypot(a.first() - b.first(), a.second() - b.second());
    }

    @Override
    public void addEntity(StandardEntity entity) {
        synchronized (this) {
            entities.put(entity.getID(), entity);
        }
        for (WorldModelListener<? super StandardEntity> l : listeners) {
            l.entityAdded(this, entity);
        }
    }

    @Override
    public void removeEntity(EntityID id) {
        StandardEntity entity;
        synchronized (this) {
            entity = entities.remove(id);
        }
        if (entity != null) {
            for (WorldModelListener<? super StandardEntity> l : listeners) {
                l.entityRemoved(this, entity);
            }
        }
    }

    @Override
    public void addWorldModelListener(WorldModelListener<? super StandardEntity> listener) {
        listeners.add(listener);
    }
}
