/*
 * Message with no properties: createProperties returns an empty list, so only the MIdleMessage
 * type returned by getType carries meaning.
 */
package selderia.message;

import communication.message.Message;
import communication.message.MessageType;
import communication.message.property.MessageProperty;

import java.util.ArrayList;
import java.util.List;

public class MIdleMessage extends Message {
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		return props;
	}
	@Override
	public MessageType getType() {
		return MessageType.MIdleMessage;
	}	
}
