/*
 * While the agent reports itself idle, it tells the market with a low-priority MIdleMessage and
 * then rests.
 */
package selderia.behavior;

import communication.Priority;

import selderia.agents.AbstractMarketAgent;
import selderia.message.MIdleMessage;

import rescuecore2.standard.entities.Human;

import alvalin.behavior.Behavior;

public class IdleReportBehavior extends Behavior<AbstractMarketAgent<? extends Human>> {

    public IdleReportBehavior(AbstractMarketAgent<? extends Human> agent) {
        super(agent);
    }

    @Override
    public void overtaken() {
    }

    @Override
    public boolean shouldBehave() {
        // Nothing here clears the idle state, so an agent that stays idle reports again every time
        // this is checked.
        return agent_.isIdle();

    }

    @Override
    public void behave() {
        MIdleMessage message = new MIdleMessage();
        agent_.sendMessage(message, Priority.Low);
        agent_.sendRest();
    }
}
