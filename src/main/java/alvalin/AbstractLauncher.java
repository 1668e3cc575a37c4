/*
 * Base launcher that configures logging, registers the entity, message and property factories,
 * reads the kernel host and port, and connects agents to the kernel over TCP. All of this runs
 * inside the constructor, so creating a subclass instance starts the connections. Subclasses list
 * the component classes to start and may cap how many of each are connected.
 */
package alvalin;

import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

import rescuecore2.components.Component;
import rescuecore2.components.ComponentConnectionException;
import rescuecore2.components.ComponentLauncher;
import rescuecore2.components.TCPComponentLauncher;
import rescuecore2.config.Config;
import rescuecore2.connection.ConnectionException;
import rescuecore2.misc.CommandLineOptions;
import rescuecore2.registry.Registry;
import rescuecore2.standard.entities.StandardPropertyFactory;
import rescuecore2.standard.messages.StandardMessageFactory;

import standard.ExtendedEntityFactory;

public abstract class AbstractLauncher {

	private static final String RANDOM_SEED = "122";

	public static final Logger LOG = Logger.getLogger(AbstractLauncher.class);

	public AbstractLauncher(String[] args) {
		PropertyConfigurator.configure(Loader
				.getResource("alvalin_log4j.properties"));
		try {
			Registry.SYSTEM_REGISTRY
					.registerEntityFactory(ExtendedEntityFactory.INSTANCE);
			Registry.SYSTEM_REGISTRY
					.registerMessageFactory(StandardMessageFactory.INSTANCE);
			Registry.SYSTEM_REGISTRY
					.registerPropertyFactory(StandardPropertyFactory.INSTANCE);

			Config config = new Config();
			args = CommandLineOptions.processArgs(args, config);
			// This is set after processArgs, so the fixed seed replaces any random.seed given on
			// the command line.
			config.setValue("random.seed", RANDOM_SEED);

			// When no values are given, the kernel is reached at localhost on port 7000.
			int port = config.getIntValue("kernel.port", 7000);
			String host = config.getValue("kernel.host", "localhost");

			ComponentLauncher launcher = new TCPComponentLauncher(host, port,
					config);

			connect(launcher, config);

		}

		catch (ConnectionException e) {
			LOG.error("No simulator found.", e);
		} catch (Exception e) {
			LOG.error("", e);
		}

	}

	private void connect(ComponentLauncher launcher, Config config)
			throws InterruptedException, ConnectionException {
		
		List<Class<? extends Component>> types = getComponentTypes();
		
		for(Class<? extends Component> c : types){
			
			int n = getNumberOfAgentsForComponentTypeClass(c);
			
			try {
				// Instances of one type are connected until n succeed or one fails. A failure ends
				// only the current type, and the outer loop moves on to the next class.
				for (int i = 0; i < n; ++i){
					LOG.warn("Connecting " + c.getName() + " "+ i + "...");
					launcher.connect(c.newInstance());
					LOG.warn("success");
				}
			} catch (ComponentConnectionException e) {
				LOG.warn("failed: " + e.getMessage());
			} catch (Exception e) {
				LOG.warn("failed: " + e.getMessage());
			}
		}
	}

	protected abstract List<Class<? extends Component>> getComponentTypes();
	
	protected int getNumberOfAgentsForComponentTypeClass(
			Class<? extends Component> componentClass) {
		// Integer.MAX_VALUE acts as no cap, so each type keeps connecting until the first refused
		// or failed connection.
		return Integer.MAX_VALUE;
	}
}
