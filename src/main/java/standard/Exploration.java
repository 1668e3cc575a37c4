/*
 * Keeps, for each entity an agent should explore, whether it has been explored and how often it
 * was heard of (for example buildings where civilians called for help). Exploration is complete
 * when every entity is explored.
 */
package standard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rescuecore2.standard.entities.StandardEntity;

public class Exploration<T extends StandardEntity> {
	private final Map<T, Boolean> explored_ = new LinkedHashMap<T, Boolean>();
	private final Map<T, Integer> heardCounts_ = new HashMap<T, Integer>();

	/**
	 * @param entities the entities to explore, none explored yet
	 */
	public Exploration(Collection<? extends T> entities) {
		for (T entity : entities) {
			explored_.put(entity, false);
		}
	}

	/**
	 * Marks an entity as explored; an entity not given at construction is added explored.
	 */
	public void setExplored(T entity) {
		explored_.put(entity, true);
	}

	/**
	 * Counts one more report that something was heard at the entity.
	 */
	public void increaseHeardCount(T entity) {
		heardCounts_.put(entity, getHeardCountForEntity(entity) + 1);
	}

	public int getHeardCountForEntity(T entity) {
		Integer count = heardCounts_.get(entity);
		return count == null ? 0 : count;
	}

	/**
	 * @return a new list of the entities not yet explored
	 */
	public List<T> getUnexploredEntities() {
		List<T> result = new ArrayList<T>();
		for (Map.Entry<T, Boolean> entry : explored_.entrySet()) {
			if (!entry.getValue()) {
				result.add(entry.getKey());
			}
		}
		return result;
	}

	/**
	 * @return true when every entity is explored
	 */
	public boolean isExplorationCompeted() {
		return !explored_.containsValue(false);
	}
}
