/*
 * Grades of fire susceptibility for a location, in rising order.
 */
package market.eventmodel;

public enum SusceptibilityLevel {
	NOT_SUSCEPTIBLE, SUSCEPTIBLE, HIGHLY_SUSCEPTIBLE;
}
