/*
 * Base of every message agents exchange. A subclass declares its values as properties in
 * createProperties and reads and writes them by PropertyName. On the wire a message is its type's
 * ordinal in one byte, then each property at its declared size; a payload holds several messages
 * back to back. The sender is not encoded: the receiver takes it from the speak command.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import rescuecore2.worldmodel.EntityID;

public abstract class Message {

	private final List<MessageProperty<?>> properties;
	private EntityID sender;

	protected Message()
	{
		this.properties = createProperties();
	}

	/**
	 * The properties of this message in wire order, with their names and sizes.
	 */
	protected abstract List<MessageProperty<?>> createProperties();

	public abstract MessageType getType();

	public EntityID getSender()
	{
		return this.sender;
	}

	protected void setInteger(PropertyName name, int value)
	{
		this.getProperty(name).setValue(value);
	}

	protected int getInteger(PropertyName name)
	{
		return this.getProperty(name).getValue();
	}

	protected void setEntityId(PropertyName name, EntityID id)
	{
		this.setInteger(name, id.getValue());
	}

	/**
	 * Null while the value is unset.
	 */
	protected EntityID getEntityId(PropertyName name)
	{
		Integer value = this.getProperty(name).getValue();
		return value == null ? null : new EntityID(value);
	}

	/**
	 * The enum is stored as its ordinal.
	 */
	protected void setEnum(PropertyName name, Enum<?> value)
	{
		this.setInteger(name, value.ordinal());
	}

	protected <E extends Enum<E>> E getEnum(PropertyName name, E[] values)
	{
		return values[this.getInteger(name)];
	}

	private IntegerProperty getProperty(PropertyName name)
	{
		for (MessageProperty<?> property : this.properties) {
			if (property.getName() == name) {
				return (IntegerProperty) property;
			}
		}
		throw new IllegalArgumentException(this.getType() + " has no property " + name);
	}

	/**
	 * The type's ordinal in one byte, then each property at its size.
	 */
	public byte[] encode()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(this.getType().ordinal());
		for (MessageProperty<?> property : this.properties) {
			property.write(out);
		}
		return out.toByteArray();
	}

	/**
	 * Rebuilds the messages that a payload holds back to back, each with the given sender.
	 */
	public static List<Message> decode(byte[] payload, EntityID sender)
	{
		List<Message> result = new ArrayList<Message>();
		ByteBuffer in = ByteBuffer.wrap(payload);
		while (in.hasRemaining()) {
			Message message = MessageType.values()[in.get() & 0xff].createMessage();
			for (MessageProperty<?> property : message.properties) {
				property.read(in);
			}
			message.sender = sender;
			result.add(message);
		}
		return result;
	}

	@Override
	public String toString() {
		return this.getType() + " " + this.properties;
	}
}
