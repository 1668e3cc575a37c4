/*
 * Stand-in for rescuecore2's ComponentLauncher: connects components to a kernel.
 */
package rescuecore2.components;

import rescuecore2.connection.ConnectionException;

public interface ComponentLauncher {
    /** Connects the component; ComponentConnectionException when the kernel refuses it. */
    void connect(Component component) throws InterruptedException, ConnectionException,
            ComponentConnectionException;
}
