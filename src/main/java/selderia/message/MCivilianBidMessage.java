/*
 * Carries a bid made of an integer cost and the id of the civilian it targets, both as integer
 * properties. The two-argument constructor fills both, and getCostValue and getCivilianId read
 * them back by property name; the no-argument constructor leaves them unset.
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

public class MCivilianBidMessage extends Message{		// Message to place a bid for a particular civilian
	
	public MCivilianBidMessage() {
		super();
	}
	public MCivilianBidMessage(int costValue, EntityID civilianID) {
		super();
		setInteger(PropertyName.CostValue, costValue);
		setEntityId(PropertyName.CivilianId, civilianID);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		// Declares exactly the cost and civilian id properties that the constructor sets and the
		// getters read.
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.CostValue, 2));
		props.add(new IntegerProperty(PropertyName.CivilianId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MCivilianBidMessage;
	}
	
	public EntityID getCivilianId(){
		return getEntityId(PropertyName.CivilianId);
	}
	
	public int getCostValue(){
		return getInteger(PropertyName.CostValue);
	}
	
}
