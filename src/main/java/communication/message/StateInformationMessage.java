/*
 * Sends a State value as a single enum property. The one-argument constructor delegates to
 * setState, and getState decodes the stored value against State.values().
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import decision.task.State;

import java.util.ArrayList;
import java.util.List;

public class StateInformationMessage extends Message {

	public StateInformationMessage()
	{
		super();
	}
	
	public StateInformationMessage(State state)
	{
		this();
		
		this.setState(state);
	}
	
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// The state is declared with size 1, smaller than the 2 used for ClearPathReason
		// elsewhere.
		result.add(new IntegerProperty(PropertyName.State, 1));
		return result;
	}

	@Override
	public MessageType getType() {
		return MessageType.StateInformationMessage;
	}
	
	/**
	 * This setter is public, so a message's state can be replaced after it is built. The other
	 * messages here set their values only in constructors.
	 */
	public void setState(State state)
	{
		this.setEnum(PropertyName.State, state);
	}
	
	public State getState()
	{
		return this.getEnum(PropertyName.State, State .values());
	}
}
