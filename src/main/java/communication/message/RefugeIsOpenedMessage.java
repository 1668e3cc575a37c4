/*
 * Reports that a refuge is opened by storing the refuge's entity ID under the BuildingId property.
 * getRefugeId reads that same property back.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public class RefugeIsOpenedMessage extends Message {

	public RefugeIsOpenedMessage()
	{
		super();
	}
	
	public RefugeIsOpenedMessage(EntityID refugeId)
	{
		this();
		// The refuge ID is kept under the general BuildingId name. That is why the property list
		// declares BuildingId and not a refuge-specific name.
		this.setEntityId(PropertyName.BuildingId, refugeId);
	}
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.BuildingId, 4));
		return result;
	}

	@Override
	public MessageType getType() {
		return MessageType.RefugeIsOpenedMessage;
	}

	public EntityID getRefugeId()
	{
		return this.getEntityId(PropertyName.BuildingId);
	}

}
