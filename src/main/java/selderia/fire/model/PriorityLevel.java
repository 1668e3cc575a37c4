/*
 * Four priority levels, declared in order from lowest to highest.
 */
package selderia.fire.model;

/**
 * Models the priority levels.
 *
 */
public enum PriorityLevel {
    LOW, MODERATE, HIGH, VERY_HIGH;
}
