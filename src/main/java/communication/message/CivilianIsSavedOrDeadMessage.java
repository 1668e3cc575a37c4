/*
 * Reports that a civilian needs no more rescue, because it is saved or dead.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

/**
 * Carries the id of one civilian in a four-byte property. The id constructor fills it for sending,
 * and the decoder fills an empty instance from received bytes.
 */
public class CivilianIsSavedOrDeadMessage extends Message {

	/**
	 * MessageType.createMessage builds an instance through reflection with this constructor before
	 * the decoder reads the property.
	 */
	public CivilianIsSavedOrDeadMessage()
	{
		super();
	}

	public CivilianIsSavedOrDeadMessage(EntityID civilianId)
	{
		this();
		this.setEntityId(PropertyName.CivilianId, civilianId);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.CivilianId, 4));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.CivilianIsSavedOrDeadMessage;
	}

	public EntityID getCivilianId()
	{
		// Null until the id is set or decoded.
		return this.getEntityId(PropertyName.CivilianId);
	}
}
