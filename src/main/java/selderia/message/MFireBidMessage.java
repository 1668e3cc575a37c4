/*
 * Carries a bid made of an integer cost and the id of the building it targets, both as integer
 * properties. The two-argument constructor fills both, and getCostValue and getBuildingId read
 * them back; the no-argument constructor leaves them unset.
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

public class MFireBidMessage extends Message{		// Message to place a bid for a particular fire
	
	public MFireBidMessage() {
		super();
	}
	public MFireBidMessage(int CostValue, EntityID BuildingId) {
		super();
		setInteger(PropertyName.CostValue, CostValue);
		setEntityId(PropertyName.BuildingId, BuildingId);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		// Declares exactly the cost and building id properties that the constructor sets and the
		// getters read.
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.CostValue, 4));
		props.add(new IntegerProperty(PropertyName.BuildingId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MFireBidMessage;
	}
	
	public EntityID getBuildingId(){
		return getEntityId(PropertyName.BuildingId);
	}
	
	public int getCostValue(){
		return getInteger(PropertyName.CostValue);
	}
	 
}
