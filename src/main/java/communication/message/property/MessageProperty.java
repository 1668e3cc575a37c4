/*
 * One named value of a message, written to and read from the message's bytes at a fixed size.
 */
package communication.message.property;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public abstract class MessageProperty<T> {

	private final PropertyName name;
	private final int size;
	private T value;

	public MessageProperty(PropertyName name, int size)
	{
		this.name = name;
		this.size = size;
	}

	public PropertyName getName()
	{
		return this.name;
	}

	/**
	 * The number of bytes the value takes in a message.
	 */
	public int getSize()
	{
		return this.size;
	}

	public T getValue()
	{
		return this.value;
	}

	public void setValue(T value)
	{
		this.value = value;
	}

	/**
	 * Writes the value as exactly getSize() bytes.
	 */
	public abstract void write(ByteArrayOutputStream out);

	/**
	 * Reads the value from the next getSize() bytes.
	 */
	public abstract void read(ByteBuffer in);

	@Override
	public String toString() {
		return this.name + "=" + this.value;
	}
}
