/*
 * Stand-in for rescuecore2's Registry: the factories a process registers.
 */
package rescuecore2.registry;

import rescuecore2.standard.entities.StandardEntityFactory;
import rescuecore2.standard.entities.StandardPropertyFactory;
import rescuecore2.standard.messages.StandardMessageFactory;

/**
 * Holds the entity factory through which the stand-in kernel builds every entity. Messages and
 * properties pass in-process as objects, so their factories are accepted and not used.
 */
public class Registry {
    public static final Registry SYSTEM_REGISTRY = new Registry();

    private EntityFactory entityFactory = StandardEntityFactory.INSTANCE;

    public void registerEntityFactory(EntityFactory factory) {
        entityFactory = factory;
    }

    public void registerMessageFactory(StandardMessageFactory factory) {
    }

    public void registerPropertyFactory(StandardPropertyFactory factory) {
    }

    /** The registered entity factory; StandardEntityFactory.INSTANCE when none is registered. */
    public EntityFactory getEntityFactory() {
        return entityFactory;
    }
}
