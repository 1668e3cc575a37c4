/*
 * A message whose property list is empty, so its type alone carries its meaning. With no
 * constructor declared, Java supplies a public no-argument one.
 */
package communication.message;

import communication.message.property.MessageProperty;

import java.util.ArrayList;
import java.util.List;

public class GetTaskAssignmentMessage extends Message {
	
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		return result;
	}

	@Override
	public MessageType getType() {
		return MessageType.GetTaskAssignmentMessage;
	}
}
