/*
 * What a behaviour is doing in the current step. Inactive means it does not act.
 */
package decision.task;

public enum State {

	Inactive,
	BuriedResting,
	StuckResting,
	SavingMyself,
	Exploring,
	ExploringRandom,
	MovingToRegion,
	MovingToFire,
	Extinguishing,
	FillingWater,
	MovingToRefuge,
	MovingToHuman,
	RescuingHuman,
	LoadingHuman,
	UnloadingHuman,
	MovingToBlockedRoad,
	ClearingCurrentRoad,
	ClearingBlock,
	GettingCloserToBlock,
	MovingToBlockAtCurrentLocation,
	ClearingAllBlocksAtLocation,
	ClearingAnnoyingBlock,
	ClearingBlocksToPath,
	ClearingPath,
	GoingToGoalToClearPath,
	GoingToStartToClearPath
}
