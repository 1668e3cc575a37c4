/*
 * Checks the think cycle through an anonymous AlvalinCenter whose behaviour list holds four
 * Recorders sharing one log. Two calls to behave must build the list only once and, in each step,
 * ask a and b, run a, then run c, which is exclusive, and only overtake d.
 */
package alvalin;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rescuecore2.standard.entities.StandardEntity;

import alvalin.behavior.Behavior;

/**
 * The think cycle's behaviour rule: in list order, a behaviour that wants to act acts; an
 * exclusive one ends the step and the ones after it are overtaken. The list is built once.
 */
public class AlvalinAgentTest {

    /**
     * Shared by every Recorder and by the list builder and never cleared, so it holds both steps
     * in order.
     */
    private final StringBuilder log_ = new StringBuilder();

    private class Recorder extends Behavior<AlvalinAgent<? extends StandardEntity>> {
        private final String name_;
        private final boolean wants_;

        /**
         * exclusive goes to Behavior; wants is the fixed answer shouldBehave gives.
         */
        Recorder(AlvalinAgent<? extends StandardEntity> agent, String name, boolean exclusive, boolean wants) {
            super(agent, exclusive);
            name_ = name;
            wants_ = wants;
        }

        @Override
        public boolean shouldBehave() {
            log_.append(name_).append("?");
            return wants_;
        }

        @Override
        public void behave() {
            log_.append(name_).append("!");
        }

        @Override
        public void overtaken() {
            log_.append(name_).append("-");
        }
    }

    @Test
    public void exclusiveBehaviourEndsTheStepAndOvertakesTheRest() {
        AlvalinCenter agent = new AlvalinCenter() {
            @Override
            public List<Behavior> getAgentBehaviors() {
                log_.append("built ");
                List<Behavior> behaviors = new ArrayList<Behavior>();
                behaviors.add(new Recorder(this, "a", false, true));
                behaviors.add(new Recorder(this, "b", true, false));
                behaviors.add(new Recorder(this, "c", true, true));
                behaviors.add(new Recorder(this, "d", true, true));
                return behaviors;
            }
        };
        agent.behave();
        agent.behave();
        // Per step: a? a! (wants, not exclusive), b? (declines), c? c! (exclusive, ends the step),
        // d- (overtaken, never asked).
        assertEquals("built a?a!b?c?c!d-a?a!b?c?c!d-", log_.toString());
    }
}
