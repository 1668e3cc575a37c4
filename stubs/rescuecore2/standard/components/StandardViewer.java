/*
 * Stand-in for rescuecore2's StandardViewer: the base of components that watch the whole world.
 */
package rescuecore2.standard.components;

import java.util.Collection;

import rescuecore2.components.Component;
import rescuecore2.config.Config;
import rescuecore2.messages.Command;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * A viewer: on connection the kernel sets its config and hands it the kernel's own world as
 * model, then calls postConnect; after each step it calls handleTimestep.
 */
public abstract class StandardViewer implements Component {
    protected Config config;
    protected StandardWorldModel model;

    protected void postConnect() {
    }

    /** Called after each step with the commands given in it and the score after it. */
    protected void handleTimestep(int time, Collection<Command> commands, double score) {
    }
}
