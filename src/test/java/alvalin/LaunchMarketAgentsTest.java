package alvalin;

import org.junit.Test;

/**
 * LaunchMarketAgents on the stand-in's default scenario: market ambulance teams and centre only.
 */
public class LaunchMarketAgentsTest {

	@Test
	public void civilianSavedThroughApprovedBid() throws Exception {
		LaunchMarketAgents.main(MarketRun.ARGS);
		new MarketRun().assertCivilianSavedThroughApprovedBid();
	}
}
