/*
 * Announces that a path from a start road to a finish road has been given to an agent, together
 * with the reason for clearing it. The four-argument constructor stores three entity IDs and the
 * reason. The getters read each value back under the property name it was written with. The reason
 * sits in an integer property and is decoded against the array from ClearPathReason.values().
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public class ClearPathIsAssignedMessage extends Message {

	public ClearPathIsAssignedMessage()
	{
		super();
	}
	
	/**
	 * The reason goes through setEnum, while the three IDs go through setEntityId.
	 */
	public ClearPathIsAssignedMessage(EntityID startId, EntityID finishId, EntityID agentId, ClearPathReason reason)
	{
		this();
		
		this.setEntityId(PropertyName.ClearPathStartId, startId);
		this.setEntityId(PropertyName.ClearPathFinishId, finishId);
		this.setEntityId(PropertyName.AgentId, agentId);
		this.setEnum(PropertyName.ClearPathReason, reason);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() 
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.ClearPathStartId, 4));
		result.add(new IntegerProperty(PropertyName.ClearPathFinishId, 4));
		result.add(new IntegerProperty(PropertyName.AgentId, 4));
		// The reason is declared with size 2, while each of the three IDs uses size 4.
		result.add(new IntegerProperty(PropertyName.ClearPathReason, 2));

		return result;
	}

	@Override
	public MessageType getType() 
	{
		return MessageType.ClearPathIsAssignedMessage;
	}
	
	public EntityID getStartId()
	{
		return this.getEntityId(PropertyName.ClearPathStartId);
	}
	
	public EntityID getFinishId()
	{
		return this.getEntityId(PropertyName.ClearPathFinishId);
	}

	public EntityID getAgentId()
	{
		return this.getEntityId(PropertyName.AgentId);
	}
	
	public ClearPathReason getClearPathReason()
	{
		// The same decoding call is used for the reason in SendCostsMessage.
		return this.getEnum(PropertyName.ClearPathReason, ClearPathReason.values());
	}
	
	@Override
	public String toString() {
		// For start 12, finish 15 and reason AgentIsStuck, the text after the type is "(12, 15)
		// Reason: AgentIsStuck". The agent ID is not printed.
		return 	this.getType() + "(" + this.getStartId().getValue() + ", " + 
					this.getFinishId().getValue() + ")" + 
					" Reason: " + this.getClearPathReason();
	}

}
