/*
 * Reports that a blockade on a road is gone. It holds the road ID and the blockade ID as two
 * integer properties. The two-argument constructor writes them, and the getters read them back by
 * the same property names.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public class BlockIsRemovedMessage extends Message {

	/**
	 * This form leaves both IDs unset. The field constructor calls it first, so the base class is
	 * built before any value is stored.
	 */
	public BlockIsRemovedMessage()
	{
		super();
	}
	
	public BlockIsRemovedMessage(EntityID roadId, EntityID blockadeId)
	{
		this();
		
		this.setEntityId(PropertyName.RoadId, roadId);
		this.setEntityId(PropertyName.BlockadeId, blockadeId);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() 
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// Each ID is declared with size 4, the same size the other messages here give to IDs. The
		// names must match those used by the setters and getters.
		result.add(new IntegerProperty(PropertyName.RoadId, 4));
		result.add(new IntegerProperty(PropertyName.BlockadeId, 4));

		return result;
	}

	@Override
	public MessageType getType() 
	{
		return MessageType.BlockIsRemovedMessage;
	}
	
	public EntityID getRoadId()
	{
		return this.getEntityId(PropertyName.RoadId);
	}
	
	public EntityID getBlockadeId()
	{
		return this.getEntityId(PropertyName.BlockadeId);
	}
}
