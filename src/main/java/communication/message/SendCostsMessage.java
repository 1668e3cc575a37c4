/*
 * Carries an agent's cost for a clear-path task: the task's start and finish road IDs, its reason,
 * the agent's ID and an integer cost. The constructor copies the task fields from a ClearPathTask.
 * The getters read every value back by property name.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import decision.task.ClearPathTask;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public class SendCostsMessage extends Message {

	public SendCostsMessage()
	{
		super();
	}
	
	/**
	 * task must not be null, because its getters are called with no check.
	 */
	public SendCostsMessage(ClearPathTask task, EntityID agentId, int cost)
	{
		this();
		
		this.setEntityId(PropertyName.ClearPathStartId, task.getRoadIdStart());
		this.setEntityId(PropertyName.ClearPathFinishId, task.getRoadIdFinish());
		this.setEntityId(PropertyName.AgentId, agentId);
		this.setEnum(PropertyName.ClearPathReason, task.getClearPathReason());
		this.setInteger(PropertyName.CostValue, cost);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() 
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// The IDs take 4 bytes as in ClearPathIsAssignedMessage, and so does the cost, a distance
		// in mm. The list order differs, with CostValue coming before AgentId.
		result.add(new IntegerProperty(PropertyName.ClearPathStartId, 4));
		result.add(new IntegerProperty(PropertyName.ClearPathFinishId, 4));
		result.add(new IntegerProperty(PropertyName.ClearPathReason, 2));
		result.add(new IntegerProperty(PropertyName.CostValue, 4));
		result.add(new IntegerProperty(PropertyName.AgentId, 4));

		return result;
	}

	@Override
	public MessageType getType() 
	{
		return MessageType.SendCostsMessage;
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
	
	@Override
	public String toString() {
		// For start 3, finish 8, agent 5 and cost 40, the text after the type is "start Id: 3
		// finish Id: 8) agent: 5 cost: 40". The reason is not included.
		return 	this.getType() + "start Id: " + this.getStartId().getValue() + " finish Id: " + 
					this.getFinishId().getValue() + ")" + " agent: " + this.getAgentId().getValue() +
					" cost: " + this.getCost();
	}
	
	public ClearPathReason getClearPathReason()
	{
		return this.getEnum(PropertyName.ClearPathReason, ClearPathReason.values());
	}

	public int getCost()
	{
		return this.getInteger(PropertyName.CostValue);
	}
}
