/*
 * Carries a single civilian id as an integer property. The id-taking constructor stores it under
 * CivilianId and getCivilianId reads it back; the no-argument constructor leaves the property
 * unset.
 */
package selderia.message;

import communication.message.Message;
import communication.message.MessageType;
import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public class MCivilianAuctionMessage extends Message{	// Message describing the auction required for a particular civilian
	
	public MCivilianAuctionMessage() {
		super();
	}

	public MCivilianAuctionMessage(EntityID civID) {
		super();
		setEntityId(PropertyName.CivilianId, civID);
	}
	
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		// CivilianId is the only declared property, so the message holds nothing but that id.
		props.add(new IntegerProperty(PropertyName.CivilianId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MCivilianAuctionMessage;
	}
	
	public EntityID getCivilianId(){
		return getEntityId(PropertyName.CivilianId);
	}
}
