/*
 * Carries a counter that the ambulance teams hand on, each adding one.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one integer counter in a four-byte property that round-trips through encode and decode.
 */
public class CountMessage extends Message {

	public CountMessage()
	{
		super();
	}

	public CountMessage(int counter)
	{
		this();
		this.setInteger(PropertyName.Counter, counter);
	}

	@Override
	protected List<MessageProperty<?>> createProperties()
	{
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// Four bytes, most significant first, cover all 32 bits, so any int, negative ones
		// included, reads back unchanged.
		result.add(new IntegerProperty(PropertyName.Counter, 4));
		return result;
	}

	@Override
	public MessageType getType()
	{
		return MessageType.CountMessage;
	}

	public int getCounter()
	{
		// Unboxes the stored Integer, so a counter that was never set or decoded throws
		// NullPointerException here.
		return this.getInteger(PropertyName.Counter);
	}
}
