/*
 * Carries an agent id and a building id as integer properties. The two-argument constructor stores
 * them under AgentId and BuildingId, and getAgentId and getBuildingId read them back by those
 * names; the no-argument constructor leaves both unset.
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

public class MFireBidApprovedMessage extends Message{	// Message intended for agent that was approved to handle a particular fire
	
	public MFireBidApprovedMessage() {
		super();
	}
	
	public MFireBidApprovedMessage(EntityID agentID, EntityID buildingID) {
		super();
		setEntityId(PropertyName.AgentId, agentID);
		setEntityId(PropertyName.BuildingId, buildingID);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		// Only AgentId and BuildingId are declared, so these are the only properties the
		// constructor and getters here can use.
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.AgentId, 4));
		props.add(new IntegerProperty(PropertyName.BuildingId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MFireBidApprovedMessage;
	}
	public EntityID getBuildingId(){
		return getEntityId(PropertyName.BuildingId);
	}
	
	public EntityID getAgentId(){
		return getEntityId(PropertyName.AgentId);
	}
}
