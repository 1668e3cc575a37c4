/*
 * Priority grades for map points, rising from LOW to VERY_HIGH.
 */
package market.eventmodel;

public enum PriorityLevel {
	LOW, MODERATE, HIGH, VERY_HIGH;
}
