/*
 * A non-negative integer held in the given number of bytes, most significant byte first. An unset
 * value is written as 0.
 */
package communication.message.property;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class IntegerProperty extends MessageProperty<Integer> {

	public IntegerProperty(PropertyName name, int size)
	{
		super(name, size);
	}

	@Override
	public void write(ByteArrayOutputStream out)
	{
		int value = this.getValue() == null ? 0 : this.getValue();
		for (int i = this.getSize() - 1; i >= 0; i--) {
			out.write(value >>> (8 * i));
		}
	}

	@Override
	public void read(ByteBuffer in)
	{
		int value = 0;
		for (int i = 0; i < this.getSize(); i++) {
			value = (value << 8) | (in.get() & 0xff);
		}
		this.setValue(value);
	}
}
