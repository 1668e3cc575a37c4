/*
 * Stand-in for rescuecore2's AKSubscribe: the agent listens to these channels from now on.
 */
package rescuecore2.standard.messages;

import java.util.Arrays;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

public class AKSubscribe extends Command {
    private final int[] channels;

    public AKSubscribe(EntityID agentID, int time, int... channels) {
        super(agentID, time);
        this.channels = channels.clone();
    }

    public int[] getChannels() {
        return channels.clone();
    }

    @Override
    public String toString() {
        return super.toString() + " channels " + Arrays.toString(channels);
    }
}
