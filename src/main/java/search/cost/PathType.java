/*
 * Kinds of route a caller can request; CostFunctionFactory picks the matching cost function.
 */
package search.cost;

public enum PathType {
	EmptyAndSafe,
	EmptyAndSafeToCivilians,
	EmptyAndSafeForFire,
	Shortest,
	LowBlockRepair,
	Blockless;
}
