/*
 * Asks the police to clear the path from a start road to a finish road, with the reason for it.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

/**
 * Carries a start road id, a finish road id and a reason code. Encoded, it takes one type byte
 * plus 4 + 4 + 2 property bytes, which is eleven bytes in all.
 */
public class ClearPathIsNeededMessage extends Message {

	/**
	 * The decoder builds an empty instance through this constructor, by reflection.
	 */
	public ClearPathIsNeededMessage()
	{
		super();
	}

	public ClearPathIsNeededMessage(EntityID startId, EntityID finishId, ClearPathReason reason)
	{
		this();
		this.setEntityId(PropertyName.ClearPathStartId, startId);
		this.setEntityId(PropertyName.ClearPathFinishId, finishId);
		// The reason travels as its enum ordinal, so reordering the ClearPathReason constants
		// changes what receivers read back.
		this.setEnum(PropertyName.ClearPathReason, reason);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.ClearPathStartId, 4));
		result.add(new IntegerProperty(PropertyName.ClearPathFinishId, 4));
		// The order of these three entries is their wire order. The two-byte reason field holds
		// ordinals from 0 to 65535.
		result.add(new IntegerProperty(PropertyName.ClearPathReason, 2));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.ClearPathIsNeededMessage;
	}

	public EntityID getStartId()
	{
		return this.getEntityId(PropertyName.ClearPathStartId);
	}

	public EntityID getFinishId()
	{
		return this.getEntityId(PropertyName.ClearPathFinishId);
	}

	public ClearPathReason getClearPathReason()
	{
		// Indexes values() with the decoded ordinal. An ordinal past the last constant throws
		// ArrayIndexOutOfBoundsException.
		return this.getEnum(PropertyName.ClearPathReason, ClearPathReason.values());
	}
}
