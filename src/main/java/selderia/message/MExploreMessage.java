/*
 * Pairs an agent id with a building id, both held as integer properties. The two-argument
 * constructor stores them, and getAgentId and getBuildingId read them back by property name; the
 * no-argument constructor leaves them unset.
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

public class MExploreMessage extends Message{
	
	public MExploreMessage() {
		super();
	}
	/**
	 * Constructor for MExploreMessage
	 */
	public MExploreMessage(EntityID agentID, EntityID buildingID) {
		// The ids go under AgentId and BuildingId, the same names the getters below read.
		super();
		setEntityId(PropertyName.AgentId, agentID);
		setEntityId(PropertyName.BuildingId, buildingID);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.AgentId, 4));
		props.add(new IntegerProperty(PropertyName.BuildingId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MExploreMessage;
	}
	
	public EntityID getAgentId(){
		return getEntityId(PropertyName.AgentId);
	}
	
	public EntityID getBuildingId(){
		return getEntityId(PropertyName.BuildingId);
	}
	

}
