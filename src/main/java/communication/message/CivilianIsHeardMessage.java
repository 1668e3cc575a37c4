/*
 * Reports where a civilian was heard as an X and Y coordinate pair. The pair is stored in two
 * integer properties and read back through Message's integer accessors rather than as entity IDs.
 */
package communication.message;

import communication.message.property.IntegerProperty;
import communication.message.property.MessageProperty;
import communication.message.property.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class CivilianIsHeardMessage extends Message {

	public CivilianIsHeardMessage() {
		super();
	}

	/**
	 * The coordinates are stored directly with setInteger. The ID messages instead go through
	 * setEntityId.
	 */
	public CivilianIsHeardMessage(int locationX, int locationY) {
		this();

		this.setInteger(PropertyName.LocationX, locationX);
		this.setInteger(PropertyName.LocationY, locationY);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		List<MessageProperty<?>> result = new ArrayList<MessageProperty<?>>();
		// Both coordinates are declared with size 4, matching the names the constructor and
		// getters use.
		result.add(new IntegerProperty(PropertyName.LocationX, 4));
		result.add(new IntegerProperty(PropertyName.LocationY, 4));

		return result;
	}

	@Override
	public MessageType getType() {
		return MessageType.CivilianIsHeardMessage;
	}

	public int getLocationX() {
		return this.getInteger(PropertyName.LocationX);
	}

	public int getLocationY() {
		return this.getInteger(PropertyName.LocationY);
	}

	@Override
	public String toString() {
		// For X 10 and Y 20 this gives "CivilianIsHeard message: location X = 10Y = 20".
		return "CivilianIsHeard message: location X = " + this.getLocationX() + "Y = " + this.getLocationY();
	}
}
