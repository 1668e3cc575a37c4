/*
 * Drives the experiment: one sequence of simulation cycles with the market algorithm on, then one
 * with it off, each cycle building a fresh Simulator and window and running 300 steps. Results go
 * to the main logger per step and to the Report logger per cycle; after each sequence the logs are
 * copied into an archive folder.
 */
package selderia;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Main {

	public static void main(String args[]) {
		boolean isMarketActive = true;
		boolean isSerial = true;
		int simulationDuration = 10;

		// Both sequences receive the same seeds, 123 to 132, so the two modes can be compared
		// cycle by cycle.
		Simulation_Sequence(simulationDuration, isMarketActive, TimeScale.FAST);

		isMarketActive = false;
		Simulation_Sequence(simulationDuration, isMarketActive, TimeScale.FAST);

	}

	private static void Simulation_Sequence(int simulationDuration, boolean isMarketActive,TimeScale timeScale) {

		// Config log4j
		PropertyConfigurator.configure(Main.class.getResource("selderia_log4j.properties"));

		Logger LOG = Logger.getLogger(Main.class);

		boolean isSerial = true;
		int i = 0;

		while (i < simulationDuration) {
			// Arguments are evaluated left to right, so the seed is read before i is incremented:
			// the first call gets seed 123 and cycle 1, the tenth seed 132 and cycle 10.
			Simulation(LOG, 123 + i, ++i, isSerial, isMarketActive,timeScale);
		}

		LOG.warn("The End of the Simulation sequence");
		
		FileOperations.ArrangeFiles(isMarketActive);
	}
	private static void Simulation(Logger LOG, long seed, int simcycle,boolean isSerial,boolean isMarketActive,TimeScale timeScale) {

		int time = 0;

		Logger LOG_report = Logger.getLogger("Report");

		LOG.warn("[Simulation Cycle " + simcycle + "]");
		if(isMarketActive){
			LOG.warn("Market Algorithm Active" );
		}
		else{
			LOG.warn("Market Algorithm Inactive" );
		}
		LOG.warn("Seed Value :" + seed);
		

		Simulator sim = new Simulator(seed,isMarketActive);
		Visualization visual = new Visualization(sim);

		visual.refresh(time);

		while (time < 300) {

			
			visual.repaint();

			// Each step approves bids at the center first, pauses, then adds and spreads fires,
			// then lets agents act before the display refreshes.
			sim.actCenterActions();
			/* Slows the simulator down so it is easy to visualize */
			try {
				// Sleep length in milliseconds comes from the time scale; interruptions are
				// ignored.
				Thread.sleep(timeScale.getValue());
			} catch (Exception e) {
			}

			sim.regulateFires();
			sim.actAgentActions();
			time++;
			visual.refresh(time);

			if(time!=300){
			
				LOG.debug("NumberofFires in timestep " + time + " is :" + sim.getFireCount());
				LOG.debug("ExtinguishedFires in timestep " + time + " is :" + sim.getExtinguishedFires());
				LOG.debug("DeadFires in timestep " + time + " is :" + sim.getDeadFires());
				LOG.debug("The Score in timestep " + time + " is :" + sim.getScoreValue());


				LOG.debug("");
			}
			
		}

		/* Without closing the application */
		while(!isSerial){
			visual.repaint();
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}

		}
		visual.terminate();
		/* End of the Visualization */


		LOG.warn("NumberofFires in timestep " + time + " is :" + sim.getFireCount());
		LOG.warn("ExtinguishedFires in timestep " + time + " is :" + sim.getExtinguishedFires());
		LOG.warn("DeadFires in timestep " + time + " is :" +sim.getDeadFires());
		LOG.warn("The Score in timestep " + time + " is :" + sim.getScoreValue());

		LOG.warn("");

		if(isMarketActive){
			LOG_report.info("Market Algorithm Active" );
		}
		else{
			LOG_report.info("Market Algorithm Inactive" );
		}
		LOG_report.info("[Simulation Cycle " + simcycle + "]");
		LOG_report.info("Seed Value :" + seed );
		LOG_report.info("The Score in timestep " + time + " is :" + sim.getScoreValue()  );

		LOG_report.info("");
		

	}
	

}
