/*
 * Agent that requests fire, ambulance and police entity types and does nothing but rest. On every
 * think cycle it only sends a rest command for the current time, so it never issues any other
 * command.
 */
package alvalin;

import java.util.Collection;
import java.util.EnumSet;

import rescuecore2.messages.Command;
import rescuecore2.standard.components.StandardAgent;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.worldmodel.ChangeSet;

public class DummyAgent extends StandardAgent<StandardEntity> {

	@Override
	protected EnumSet<StandardEntityURN> getRequestedEntityURNsEnum() {
		
		return EnumSet.of(StandardEntityURN.FIRE_BRIGADE, StandardEntityURN.FIRE_STATION, StandardEntityURN.AMBULANCE_TEAM, StandardEntityURN.AMBULANCE_CENTRE, StandardEntityURN.POLICE_FORCE, StandardEntityURN.POLICE_OFFICE);
	}

	@Override
	protected void think(int time, ChangeSet changes, Collection<Command> heard) {
		sendRest(time);
	}

}
