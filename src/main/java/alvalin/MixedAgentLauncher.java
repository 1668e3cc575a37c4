/*
 * Launches a mix of agents through AbstractLauncher: market-algorithm ambulance teams and centres,
 * AlvaLin fire brigades, and a ScoreLogger. The number of agents for each component class is
 * limited by the override below.
 */
package alvalin;

import java.util.ArrayList;
import java.util.List;

import selderia.agents.MarketAmbulanceCenter;
import selderia.agents.MarketAmbulanceTeam;

import rescuecore2.components.Component;

public final class MixedAgentLauncher extends AbstractLauncher {

	public static void main(String[] args) {
		new MixedAgentLauncher(args);
	}

	public MixedAgentLauncher(final String[] arguments) {
		super(arguments);
	}

	@Override
	protected List<Class<? extends Component>> getComponentTypes() {
		List<Class<? extends Component>> list = new ArrayList<Class<? extends Component>>();

		list.add(MarketAmbulanceTeam.class);
		list.add(AlvalinFireBrigade.class);
		list.add(MarketAmbulanceCenter.class);
		list.add(ScoreLogger.class);
		return list;
	}

	@Override
	protected int getNumberOfAgentsForComponentTypeClass(Class<? extends Component> componentClass) {
		// Allows one ScoreLogger instance. Every other class gets Integer.MAX_VALUE, the largest
		// count the method can return.
		if (componentClass == ScoreLogger.class) {
			return 1;
		} else {
			return Integer.MAX_VALUE;
		}
	}
}
