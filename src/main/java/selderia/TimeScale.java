/*
 * Pause per simulation step in milliseconds, from 1000 down to none.
 */
package selderia;

public enum TimeScale {
	SLOW(1000), NORMAL(500), FAST(250), VERY_FAST(0);

	int _value;

	private TimeScale(int value) {
		this._value = value;
	}

	public int getValue() {
		return this._value;
	}
}
