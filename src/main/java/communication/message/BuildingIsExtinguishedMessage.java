/*
 * Reports a building whose fire is out.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

/**
 * Holds one property, the id of the building whose fire is out. It is set through setEntityId and
 * returned as an EntityID by getBuildingId.
 */
public class BuildingIsExtinguishedMessage extends Message {

	public BuildingIsExtinguishedMessage()
	{
		super();
	}

	public BuildingIsExtinguishedMessage(EntityID buildingId)
	{
		this();
		this.setEntityId(PropertyName.BuildingId, buildingId);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// The only property declared; its name must stay the same as the one the constructor and
		// getBuildingId use.
		result.add(new IntegerProperty(PropertyName.BuildingId, 4));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.BuildingIsExtinguishedMessage;
	}

	public EntityID getBuildingId()
	{
		return this.getEntityId(PropertyName.BuildingId);
	}
}
