/*
 * Always willing to act and always sends a rest command; being overtaken needs no cleanup.
 */
package alvalin.behavior;

import rescuecore2.standard.entities.StandardEntity;

import alvalin.AlvalinAgent;

public class RestBehavior extends Behavior<AlvalinAgent<? extends StandardEntity>> {
	public RestBehavior(AlvalinAgent<? extends StandardEntity> agent) {
		super(agent);
	}

	@Override
	public void overtaken() {
		// No action.
	}

	@Override
	public boolean shouldBehave() {
		return true;
	}

	@Override
	public void behave() {
		agent_.sendRest();
	}

}
