/*
 * Entry point that configures logging and registers the entity, message and property factories,
 * then reads the kernel host and port from the command line. It connects market ambulance teams,
 * and after them market ambulance centers, over TCP. Each kind is connected again and again until
 * the kernel refuses one, so the number started depends on what the kernel accepts.
 */
package alvalin;

import selderia.agents.MarketAmbulanceCenter;
import selderia.agents.MarketAmbulanceTeam;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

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

public final class LaunchMarketAgents {

	private static final String RANDOM_SEED = "122";

	public static final Logger LOG = Logger.getLogger(LaunchMarketAgents.class);
	

	/**
	 * The constructor is private, so the class is only used through its static main.
	 */
	private LaunchMarketAgents() {
		
	}

	public static void main(String[] args) {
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
			// This is set after processArgs, so the fixed seed replaces any random.seed passed on
			// the command line.
			config.setValue("random.seed", RANDOM_SEED);

			int port = config.getIntValue("kernel.port", 7000);
			String host = config.getValue("kernel.host", "localhost");

			ComponentLauncher launcher = new TCPComponentLauncher(host, port,
					config);
			
			// A ConnectionException from connect is logged as no simulator found; any other
			// exception, including an interruption, is logged with an empty message.
			connect(launcher, config);

		}
		
		catch(ConnectionException e){
			LOG.error("No simulator found.", e);
		}
		catch(Exception e) {
			LOG.error("", e);
		}

	}

	private static void connect(ComponentLauncher launcher, Config config) throws InterruptedException, ConnectionException {

		int i = 0;
		
		// Connect agents until the kernel refuses another one
		try{
			
			while(true){
				LOG.warn("Connecting ambulance team " + i++ + "...");
				launcher.connect(new MarketAmbulanceTeam());
				LOG.warn("success");
			}
		}catch(ComponentConnectionException e){
			LOG.warn("failed: " + e.getMessage());
		}
		// The counter is reset so center numbering in the log starts at 0. Centers are connected
		// only after the team loop has ended with a refusal.
		i=0;
		try{
			
			while(true){
				LOG.warn("Connecting ambulance center " + i++ + "...");
				launcher.connect(new MarketAmbulanceCenter());
				LOG.warn("success");
			}
		}catch(ComponentConnectionException e){
			LOG.warn("failed: " + e.getMessage());
		}

	}

}
