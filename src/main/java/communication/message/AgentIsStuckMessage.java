/*
 * Tells the police that the sender is stuck in the area it names.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

/**
 * Holds one property, the area, which is passed in as an EntityID but declared as an integer
 * property. There is no getter, so the value is read through the base class.
 */
public class AgentIsStuckMessage extends Message {

	public AgentIsStuckMessage()
	{
		super();
	}

	public AgentIsStuckMessage(EntityID locationId)
	{
		// Chains to the no-argument constructor before the location id is stored.
		this();
		this.setEntityId(PropertyName.LocationId, locationId);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.LocationId, 4));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.AgentIsStuckMessage;
	}
}
