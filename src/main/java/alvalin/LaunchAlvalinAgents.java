/*
 * Starts AlvaLin agents against a simulation kernel from the command line. main sets up log4j and
 * registers the entity, message and property factories. It then lets CommandLineOptions take the
 * config options out of the arguments and reads an agent count for each type from what is left.
 * Finally it opens a TCP launcher and hands the counts to connect, which connects agents type by
 * type. A count of -1, which is also the default, means "keep connecting until the kernel
 * refuses".
 */
package alvalin;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

import rescuecore2.components.ComponentConnectionException;
import rescuecore2.components.ComponentLauncher;
import rescuecore2.components.TCPComponentLauncher;
import rescuecore2.config.Config;
import rescuecore2.config.ConfigException;
import rescuecore2.connection.ConnectionException;
import rescuecore2.misc.CommandLineOptions;
import rescuecore2.registry.Registry;
import rescuecore2.standard.entities.StandardPropertyFactory;
import rescuecore2.standard.messages.StandardMessageFactory;

import standard.ExtendedEntityFactory;

public final class LaunchAlvalinAgents {

	/**
	 * Each flag must be followed by a count argument; the value "-1" leaves that count at its
	 * default of -1.
	 */
	private static final String FIRE_BRIGADE_FLAG = "-fb";
	private static final String FIRE_STATION_FLAG = "-fs";
	private static final String POLICE_FORCE_FLAG = "-pf";
	private static final String POLICE_OFFICE_FLAG = "-po";
	private static final String AMBULANCE_TEAM_FLAG = "-at";
	private static final String AMBULANCE_CENTER_FLAG = "-ac";

	private static final String INFINITE_FLAG = "-1";

	/**
	 * Written into the config after the command line has been processed, so it replaces any
	 * random.seed given there.
	 */
	private static final String RANDOM_SEED = "122";

	public static final Logger LOG = Logger.getLogger(LaunchAlvalinAgents.class);

	/**
	 * Launcher constructor
	 */
	private LaunchAlvalinAgents() {
	}

	public static void main(String[] args) {
		// Runs before the try block so that logging is configured before anything else can log.
		PropertyConfigurator.configure(Loader.getResource("alvalin_log4j.properties"));
		try {

			Registry.SYSTEM_REGISTRY.registerEntityFactory(ExtendedEntityFactory.INSTANCE);
			Registry.SYSTEM_REGISTRY.registerMessageFactory(StandardMessageFactory.INSTANCE);
			Registry.SYSTEM_REGISTRY.registerPropertyFactory(StandardPropertyFactory.INSTANCE);

			// ---------- Parsing Config ----------
			Config config = new Config();
			// processArgs returns the arguments it did not use as config options, and only those
			// reach the agent-count loop below.
			args = CommandLineOptions.processArgs(args, config);
			config.setValue("random.seed", RANDOM_SEED);

			int port = config.getIntValue("kernel.port", 7000);
			String host = config.getValue("kernel.host", "localhost");

			// ---------- How many agents? ----------
			int fb = -1;
			int fs = -1;
			int pf = -1;
			int po = -1;
			int at = -1;
			int ac = -1;
			String s;
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals(FIRE_BRIGADE_FLAG)) {
					// The increment consumes the count that follows the flag. A flag given as the
					// last argument indexes past the array and throws
					// ArrayIndexOutOfBoundsException, and a non-numeric count throws
					// NumberFormatException; none of the catch blocks below handle either.
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						fb = Integer.parseInt(s);
					}
				} else if (args[i].equals(FIRE_STATION_FLAG)) {
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						fs = Integer.parseInt(s);
					}
				} else if (args[i].equals(POLICE_FORCE_FLAG)) {
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						pf = Integer.parseInt(s);
					}
				} else if (args[i].equals(POLICE_OFFICE_FLAG)) {
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						po = Integer.parseInt(s);
					}
				} else if (args[i].equals(AMBULANCE_TEAM_FLAG)) {
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						at = Integer.parseInt(s);
					}
				} else if (args[i].equals(AMBULANCE_CENTER_FLAG)) {
					i++;
					s = args[i];
					if (!s.equals(INFINITE_FLAG)) {
						ac = Integer.parseInt(s);
					}
				} else {
					// Unknown options are reported but do not stop parsing, and the next argument
					// is tested as a flag again.
					System.err.println("Unrecognised option: " + args[i]);
				}
			}
			// Host and port come from the config, with localhost and 7000 used when the config
			// does not set them.
			ComponentLauncher launcher = new TCPComponentLauncher(host, port, config);
			connect(launcher, fb, fs, pf, po, at, ac, config);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ConfigException e) {
			e.printStackTrace();
		} catch (ConnectionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Connects agent types in a fixed order: fire brigades, fire stations, police forces, police
	 * offices, ambulance teams, then ambulance centres. Fire stations, police offices and
	 * ambulance centres are all AlvalinCenter instances. A connection failure ends only the
	 * current type; the next type is still attempted. ConnectionException and InterruptedException
	 * are passed up to main's handlers.
	 */
	private static void connect(ComponentLauncher launcher, int fb, int fs, int pf, int po, int at, int ac, Config config)
			throws InterruptedException, ConnectionException {
		int i = 0;
		if (fb != 0) {
			try {
				while (fb-- != 0) {
					System.out.print("Connecting fire brigade " + (i++) + "...");
					launcher.connect(new AlvalinFireBrigade());
					System.out.println("success");
				}
			} catch (ComponentConnectionException e) {
				// Printed on the same console line as the "Connecting ..." text, because that text
				// is written with print, not println.
				System.out.println("failed: " + e.getMessage());
			}
		}


		i = 0;
		if (fs != 0) {
			try {
				while (fs-- != 0) {
					System.out.print("Connecting fire station " + (i++) + "...");
					launcher.connect(new AlvalinCenter());
					System.out.println("success");
				}
			} catch (ComponentConnectionException e) {
				System.out.println("failed: " + e.getMessage());
			}
		}

		i = 0;
		if (pf != 0) {
			try {
				while (pf-- != 0) {
					// Here the index is incremented after a successful connect rather than inside
					// the message, but the numbers printed are the same 0, 1, 2, ... as in the
					// other loops.
					System.out.print("Connecting police force " + (i) + "...");
					launcher.connect(new AlvalinPoliceForce());
					System.out.println("success");
					i++;
				}
			} catch (ComponentConnectionException e) {
				System.out.println("failed: " + e.getMessage());
			}
		}

		i = 0;
		if (po != 0) {
			try {
				while (po-- != 0) {
					System.out.print("Connecting police office " + (i++) + "...");
					launcher.connect(new AlvalinCenter());
					System.out.println("success");
				}
			} catch (ComponentConnectionException e) {
				System.out.println("failed: " + e.getMessage());
			}
		}

		i = 0;
		if (at != 0) {
			try {
				while (at-- != 0) {
					System.out.print("Connecting ambulance team " + (i) + "...");
					launcher.connect(new AlvalinAmbulanceTeam());
					System.out.println("success");
					i++;
				}
			} catch (ComponentConnectionException e) {
				System.out.println("failed: " + e.getMessage());
			}
		}

		i = 0;
		if (ac != 0) {
			try {
				while (ac-- != 0) {
					System.out.print("Connecting ambulance center " + (i++) + "...");
					launcher.connect(new AlvalinCenter());
					System.out.println("success");
				}
			} catch (ComponentConnectionException e) {
				System.out.println("failed: " + e.getMessage());
			}
		}
	}

}
