/*
 * One constant per message class, named like the class, which lies in communication.message unless
 * another package is given. The ordinal is the message's type on the wire, and createMessage builds
 * an empty message of the class for the decoder to fill.
 */
package communication.message;

public enum MessageType {

	AgentIsBuriedMessage,
	AgentIsStuckMessage,
	BlockIsRemovedMessage,
	BuildingIsBurningMessage,
	BuildingIsExploredMessage,
	BuildingIsExtinguishedMessage,
	CivilianInformationMessage,
	CivilianIsHeardMessage,
	CivilianIsSavedOrDeadMessage,
	ClearPathIsAssignedMessage,
	ClearPathIsNeededMessage,
	CountMessage,
	GetTaskAssignmentMessage,
	InformTeamMessage,
	MCivilianApprovedMessage("selderia.message"),
	MCivilianAuctionMessage("selderia.message"),
	MCivilianBidMessage("selderia.message"),
	MExploreMessage("selderia.message"),
	MFireAuctionMessage("selderia.message"),
	MFireBidApprovedMessage("selderia.message"),
	MFireBidMessage("selderia.message"),
	MIdleMessage("selderia.message"),
	MRegionCheckMessage("selderia.message"),
	RefugeIsOpenedMessage,
	SendCostsMessage,
	StateInformationMessage;

	private final String className;

	private MessageType()
	{
		this("communication.message");
	}

	private MessageType(String packageName)
	{
		this.className = packageName + "." + this.name();
	}

	/**
	 * A message of this type with its values unset, built through the class's no-argument
	 * constructor.
	 */
	public Message createMessage()
	{
		try {
			return Class.forName(this.className).asSubclass(Message.class)
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create a " + this, e);
		}
	}
}
