/*
 * Reports a civilian seen by the sender: where it is, and its hp, damage and buriedness, so that a
 * hearer that has not seen it can put it into its model.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class CivilianInformationMessage extends Message {

	public CivilianInformationMessage()
	{
		super();
	}

	public CivilianInformationMessage(int civilianId, int locationId, int hp, int damage, int buriedness)
	{
		this();
		this.setInteger(PropertyName.CivilianId, civilianId);
		this.setInteger(PropertyName.LocationId, locationId);
		this.setInteger(PropertyName.Hp, hp);
		this.setInteger(PropertyName.Damage, damage);
		this.setInteger(PropertyName.Buriedness, buriedness);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		result.add(new IntegerProperty(PropertyName.CivilianId, 4));
		result.add(new IntegerProperty(PropertyName.LocationId, 4));
		result.add(new IntegerProperty(PropertyName.Hp, 2));
		result.add(new IntegerProperty(PropertyName.Damage, 2));
		result.add(new IntegerProperty(PropertyName.Buriedness, 2));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.CivilianInformationMessage;
	}

	public int getCivilianId()
	{
		return this.getInteger(PropertyName.CivilianId);
	}
}
