/*
 * Keeps, for each entity an agent should explore, whether it has been explored. Exploration is
 * complete when every entity is explored.
 */
package standard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rescuecore2.standard.entities.StandardEntity;

public class Exploration<T extends StandardEntity> {
	private final Map<T, Boolean> explored_ = new LinkedHashMap<T, Boolean>();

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
	 * How often something was heard at the entity (for example civilians calling for help);
	 * nothing in the build reports what is heard, so every count is 0.
	 */
	public int getHeardCountForEntity(T entity) {
		return 0;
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
	public boolean isExplorationCompleted() {
		return !explored_.containsValue(false);
	}
}
