/*
 * Carries a single integer buriedness value under the Buriedness property. The two-argument
 * constructor stores it and getBuriedness reads it back; the no-argument constructor leaves it
 * unset.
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

public class MRegionCheckMessage extends Message {	// Message carrying the buriedness found in a region
	
	public MRegionCheckMessage() {
		super();
	}

	public MRegionCheckMessage(EntityID regionID,int buriedness) {
		super();
		setInteger(PropertyName.Buriedness, buriedness);
	}

	@Override
	protected List<MessageProperty<?>> createProperties() {
		// Buriedness is the only declared property, so it is the only value the message carries.
		List<MessageProperty<?>> props = new ArrayList<MessageProperty<?>>();
		props.add(new IntegerProperty(PropertyName.Buriedness, 4));
		return props;
	}
	
	@Override
	public MessageType getType() {
		return MessageType.MRegionCheckMessage;
	}

	public int getBuriedness(){
		return getInteger(PropertyName.Buriedness);
	}
}
