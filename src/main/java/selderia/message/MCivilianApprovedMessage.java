/*
 * Carries an agent id and a civilian id, each as an integer property. The two-argument constructor
 * stores them under AgentId and CivilianId, and getAgentId and getCivilianId read them back by
 * those names; the no-argument constructor leaves both unset.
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

public class MCivilianApprovedMessage extends Message{	// Message intended for agent that was approved to handle a particular civilian
	
	public MCivilianApprovedMessage() {
		super();
	}
	
	public MCivilianApprovedMessage(EntityID agentID, EntityID civilianID) {
		super();
		setEntityId(PropertyName.AgentId, agentID);
		setEntityId(PropertyName.CivilianId, civilianID);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		// Only AgentId and CivilianId are declared, so these are the only properties the
		// constructor and getters here can use.
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.AgentId, 4));
		props.add(new IntegerProperty(PropertyName.CivilianId, 4));
		return props;
	}

	@Override
	public MessageType getType() {
		return MessageType.MCivilianApprovedMessage;
	}
	public EntityID getCivilianId(){
		return getEntityId(PropertyName.CivilianId);
	}
	
	public EntityID getAgentId(){
		return getEntityId(PropertyName.AgentId);
	}
}
