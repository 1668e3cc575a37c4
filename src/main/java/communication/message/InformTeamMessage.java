/*
 * A message with an empty property list that is identified only by its type, like
 * GetTaskAssignmentMessage.
 */
package communication.message;

import communication.message.property.MessageProperty;

import java.util.ArrayList;
import java.util.List;

public class InformTeamMessage extends Message {

	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		return result;
	}

	@Override
	public MessageType getType() {
		return MessageType.InformTeamMessage;
	}
}
