/*
 * The names under which messages store their values.
 */
package communication.message.property;

public enum PropertyName {

	AgentId,
	BlockadeId,
	BuildingId,
	Buriedness,
	CivilianId,
	ClearPathFinishId,
	ClearPathReason,
	ClearPathStartId,
	CostValue,
	Counter,
	Damage,
	FireId,
	Hp,
	LocationId,
	LocationX,
	LocationY,
	RoadId,
	State,
	Time
}
