package market.eventmodel;

/**
 * Four radius steps whose value equals their position, 0 to 3; advancing follows declaration
 * order.
 */
public enum FireRadius {
	ZERO(0), SMALL(1), MODERATE(2), LARGE(3);

	private int radius;

	private FireRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * Returns advanced fire radius
	 * 
	 * @param fire radius
	 * @return advanced fire radius
	 */
	public static FireRadius advanceFireRadius(FireRadius fireRadius) {
		int order = fireRadius.ordinal();
		// LARGE, the last step, is returned unchanged.
		if (order < values().length - 1)
			return values()[order + 1];
		else
			return fireRadius;
	}

	/**
	 * Returns the radius value
	 * 
	 * @return radius value
	 */
	public int getRadiusValue() {
		return radius;
	}
}
