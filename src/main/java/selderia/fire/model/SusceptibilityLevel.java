/*
 * Three building susceptibility levels, declared from least to most susceptible.
 */
package selderia.fire.model;

/**
 * Models the susceptibility levels of a building regarding fire.
 *
 */
public enum SusceptibilityLevel {
	NOT_SUSCEPTIBLE, SUSCEPTIBLE, HIGHLY_SUSCEPTIBLE;
}
