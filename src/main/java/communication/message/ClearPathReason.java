/*
 * Reasons for clearing a path, each with an importance from 7 down to 0. RefugeIsBlocked and
 * AgentIsStuck share the top value of 7.
 */
package communication.message;

public enum ClearPathReason {

	RefugeIsBlocked(7),
	AgentIsStuck(7),
	SaveMySelf(6),
	ExtinguishFire(5),
	SaveHuman(4),
	MoveHumanToRefuge(3),
	WaterRefill(2),
	GoToRefuge(1),
	ExploreBuilding(0);
	
	private int importance;
	private ClearPathReason(int importance)
	{
		this.importance = importance;
	}
	
	public int getImportance()
	{
		return this.importance;
	}
}
