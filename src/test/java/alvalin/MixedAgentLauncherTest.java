package alvalin;

import org.junit.Test;

/**
 * MixedAgentLauncher on the stand-in's default scenario: market ambulance teams and centre with
 * AlvaLin fire brigades.
 */
public class MixedAgentLauncherTest {

	@Test
	public void civilianSavedThroughApprovedBid() throws Exception {
		new MixedAgentLauncher(MarketRun.ARGS);
		new MarketRun().assertCivilianSavedThroughApprovedBid();
	}
}
