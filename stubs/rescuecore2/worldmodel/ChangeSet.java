/*
 * Stand-in for rescuecore2's ChangeSet: what an agent perceives in one step.
 */
package rescuecore2.worldmodel;

import java.util.Collections;
import java.util.Set;

/**
 * The ids of the entities an agent perceives this step; the agent's model already holds their
 * current values when think runs.
 */
public class ChangeSet {
    private final Set<EntityID> changed;

    public ChangeSet(Set<EntityID> changed) {
        this.changed = Collections.unmodifiableSet(changed);
    }

    public Set<EntityID> getChangedEntities() {
        return changed;
    }
}
