/*
 * Orders fire severity from SAFE to DEAD; each level carries a red shade whose brightness falls
 * from 1 to 0 and a numeric value. Stepping follows declaration order, so reordering constants
 * changes behaviour.
 */
package market.eventmodel;

import java.awt.Color;

public enum FireLevel {
	SAFE(1, 0), LOW_RISK(0.9, 30), RISK(0.8, 60), HIGH_RISK(0.7, 90), NEW_FIRE(0.6, 120), FIRE(0.5, 150), HEAVY_FIRE(0.3, 180), DEADLY_FIRE(0.2, 210), DEAD(0.0, 1000);

	private Color color;
	private int value;

	private FireLevel(Color color) {
		this.color = color;
	}

	private FireLevel(double d, int value) {
		this.color = Color.getHSBColor(0, 1, (float) d);
		this.value = value;
	}

	/**
	 * Returns advanced fire level
	 * 
	 * @param fire
	 *            level
	 * @return advanced fire level
	 */
	public static FireLevel advanceFireLevel(FireLevel fireLevel) {
		int order = fireLevel.ordinal();
		// The last constant, DEAD, is returned unchanged, so advancing stops there.
		if (order < values().length - 1)
			return values()[order + 1];
		else
			return fireLevel;
	}

	/**
	 * Returns degraded fire level
	 * 
	 * @param fire
	 *            level
	 * @return degraded fire level
	 */
	public static FireLevel degradeFireLevel(FireLevel fireLevel) {
		int order = fireLevel.ordinal();
		// SAFE stays at the bottom, and the first test excludes DEAD, so a dead fire cannot be
		// degraded.
		if (order < values().length - 1 && order > 0)
			return values()[order - 1];
		else
			return fireLevel;
	}

	/**
	 * Returns fire level color
	 * 
	 * @return fire level color
	 */
	public Color getFireColor() {
		return this.color;
	}

	/**
	 * Returns fire level value
	 * 
	 * @return fire level value
	 */
	public int getFireLevelValue() {
		return this.value;
	}
}
