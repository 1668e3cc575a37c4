package alvalin;

import org.junit.Test;

/**
 * MarketAgentLauncher on the stand-in's default scenario: market brigades, teams and centres with
 * AlvaLin police.
 */
public class MarketAgentLauncherTest {

	@Test
	public void fireOutAndCivilianSavedThroughApprovedBids() throws Exception {
		new MarketAgentLauncher(MarketRun.ARGS);
		MarketRun run = new MarketRun();
		run.assertFireOutThroughApprovedBid();
		run.assertCivilianSavedThroughApprovedBid();
	}
}
