/*
 * Carries a single fire id as an integer property. The id-taking constructor stores it under
 * FireId and getFireId reads it back; the no-argument constructor leaves the property unset.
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

public class MFireAuctionMessage extends Message{	// Message describing the auction required for a particular fire
	
	public MFireAuctionMessage() {
		super();
	}

	public MFireAuctionMessage(EntityID fireID) {
		super();
		setEntityId(PropertyName.FireId, fireID);
	}
	
	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		// FireId is the only declared property, so the message holds nothing but that id.
		props.add(new IntegerProperty(PropertyName.FireId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MFireAuctionMessage;
	}
	
	public EntityID getFireId(){
		return getEntityId(PropertyName.FireId);
	}
}
