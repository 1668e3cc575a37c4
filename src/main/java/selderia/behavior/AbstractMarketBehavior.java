/*
 * Binds the behavior framework to a market agent of any Human subtype, passing the agent straight
 * to the base Behavior constructor so that subclasses reach it through the inherited agent_ field.
 */
package selderia.behavior;

import selderia.agents.AbstractMarketAgent;

import rescuecore2.standard.entities.Human;

import alvalin.behavior.Behavior;

public class AbstractMarketBehavior extends Behavior<AbstractMarketAgent<? extends Human>> {

    public AbstractMarketBehavior(AbstractMarketAgent<? extends Human> agent) {
        super(agent);
    }

    @Override
    public void overtaken() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean shouldBehave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void behave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
