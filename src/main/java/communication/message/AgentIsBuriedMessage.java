/*
 * Tells the ambulance teams that an agent is buried: where it lies, who it is, when it called,
 * and its hp, buriedness and damage at that step.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a report of a buried agent as six integer properties: location id, agent id, step, hp,
 * buriedness and damage. Only the two ids have getters here, so the other four are read through
 * the base class.
 */
public class AgentIsBuriedMessage extends Message {

	public AgentIsBuriedMessage()
	{
		super();
	}

	/**
	 * Chains to the no-argument constructor before storing anything, then sets each argument under
	 * its own property name.
	 */
	public AgentIsBuriedMessage(int locationId, int agentId, int time, int hp, int buriedness, int damage)
	{
		this();
		this.setInteger(PropertyName.LocationId, locationId);
		this.setInteger(PropertyName.AgentId, agentId);
		this.setInteger(PropertyName.Time, time);
		this.setInteger(PropertyName.Hp, hp);
		this.setInteger(PropertyName.Buriedness, buriedness);
		this.setInteger(PropertyName.Damage, damage);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		// Declares the six properties; each name must match the one the constructor sets and the
		// getters read.
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.LocationId, 4));
		result.add(new IntegerProperty(PropertyName.AgentId, 4));
		result.add(new IntegerProperty(PropertyName.Time, 2));
		result.add(new IntegerProperty(PropertyName.Hp, 2));
		result.add(new IntegerProperty(PropertyName.Buriedness, 2));
		result.add(new IntegerProperty(PropertyName.Damage, 2));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.AgentIsBuriedMessage;
	}

	public int getLocationId()
	{
		return this.getInteger(PropertyName.LocationId);
	}

	public int getAgentId()
	{
		return this.getInteger(PropertyName.AgentId);
	}
}
