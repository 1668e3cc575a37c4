/*
 * Pairs a message with the channel and priority it is queued under.
 */
package communication;

import communication.message.Message;

public class QueueMessage {

	public Message message;
	public int channel;
	public Priority importance;
	
	/**
	 * The constructor is protected, so only this package or subclasses can create queue entries.
	 */
	protected QueueMessage(int Channel, Message msg, Priority Importance)
	{
		this.message = msg;
		this.channel = Channel;
		this.importance = Importance; 
	}
}
