/*
 * Launches market-algorithm agents by passing the command-line arguments to AbstractLauncher and
 * supplying the component classes to start. These are the market ambulance team, fire brigade,
 * ambulance centre and fire station, together with the AlvaLin police force and a ScoreLogger.
 */
package alvalin;

import java.util.ArrayList;
import java.util.List;

import selderia.agents.MarketAmbulanceCenter;
import selderia.agents.MarketAmbulanceTeam;
import selderia.agents.MarketFireBrigade;
import selderia.agents.MarketFireStation;

import rescuecore2.components.Component;

public final class MarketAgentLauncher extends AbstractLauncher {

	public static void main(String[] args) {
		new MarketAgentLauncher(args);
	}

	public MarketAgentLauncher(final String[] arguments) {
		super(arguments);
	}

	@Override
	protected List<Class<? extends Component>> getComponentTypes() {
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		List<Class<? extends Component>> list = new ArrayList<Class<? extends Component>>();

		list.add(MarketAmbulanceTeam.class);
		list.add(MarketFireBrigade.class);
		list.add(MarketAmbulanceCenter.class);
		list.add(MarketFireStation.class);
		list.add(AlvalinPoliceForce.class);
		list.add(ScoreLogger.class);
		return list;
	}

}
