package selderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selderia.core.Task;

/**
 * Runs one cycle of each market mode the way Main and Visualization drive the Simulator, on the
 * shipped map. Seed 64 is one where a reset agent used to hand back the task of a removed fire.
 */
public class SimulatorTest {

	private static Simulator runCycle(boolean isMarketActive) {
		Simulator sim = new Simulator(64, isMarketActive);
		sim.getAgentActions();
		for (int time = 0; time < 300; time++) {
			sim.actCenterActions();
			sim.regulateFires();
			sim.actAgentActions();
			// Visualization.refresh: the lines need each task's agent and action.
			for (Task task : sim.getAgentActions()) {
				if (task != null) {
					assertNotNull(sim.getAgent(task.getAgentID()));
					assertNotNull(task.getAction());
				}
			}
		}
		return sim;
	}

	@Test
	public void bothMarketModesExtinguishFiresAndScoreDiffers() {
		Simulator active = runCycle(true);
		Simulator inactive = runCycle(false);
		for (Simulator sim : new Simulator[] { active, inactive }) {
			// More fires than agents: an agent is approved again after its fire is settled.
			assertTrue(sim.getExtinguishedFires() > sim.getAgents().size());
			assertEquals(ScoreFunction.getScore(sim.getExtinguishedFires(), sim.getDeadFires()), sim.getScoreValue());
		}
		// The active market lets one agent onto a fire, the inactive one up to ten.
		assertNotEquals(active.getScoreValue(), inactive.getScoreValue());
	}
}
