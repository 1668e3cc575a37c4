/*
 * Stand-in for rescuecore2's TCPComponentLauncher: hands components to the in-process stand-in
 * kernel instead of a kernel reached over TCP; host and port are only logged.
 */
package rescuecore2.components;

import rescuecore2.config.Config;
import rescuecore2.connection.ConnectionException;
import rescuecore2.standard.components.Kernel;

public class TCPComponentLauncher implements ComponentLauncher {
    private final Config config;
    private final Kernel kernel;

    public TCPComponentLauncher(String host, int port, Config config) throws ConnectionException {
        this.config = config;
        this.kernel = Kernel.getKernel(config);
        System.out.println("Stand-in kernel in this process (asked for " + host + ":" + port + ")");
    }

    @Override
    public void connect(Component component) throws InterruptedException, ConnectionException,
            ComponentConnectionException {
        kernel.connect(component, config);
    }
}
