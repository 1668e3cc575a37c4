/*
 * Stand-in for rescuecore2's AKSpeak: the agent says bytes on a channel.
 */
package rescuecore2.standard.messages;

import rescuecore2.messages.Command;
import rescuecore2.worldmodel.EntityID;

public class AKSpeak extends Command {
    private final int channel;
    private final byte[] content;

    public AKSpeak(EntityID agentID, int time, int channel, byte[] content) {
        super(agentID, time);
        this.channel = channel;
        this.content = content;
    }

    public int getChannel() {
        return channel;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public String toString() {
        return super.toString() + " channel " + channel + " bytes " + content.length;
    }
}
