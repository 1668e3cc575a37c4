/*
 * Fire radius sizes from ZERO to LARGE, each holding an integer radius equal to its ordinal;
 * advanceFireRadius grows it one step and keeps returning LARGE once LARGE is reached.
 */
package selderia.fire.model;

/**
 * This enum has different kinds of radius for different severity of the fire.
 */
public enum FireRadius {
    ZERO(0), SMALL(1), MODERATE(2), LARGE(3);
    private int radius;

    FireRadius(int rad) {
        this.radius = rad;
    }

    public static FireRadius advanceFireRadius(final FireRadius fireRadius) {
        int index = fireRadius.ordinal();
        if (index < (FireRadius.values().length - 1)) {
            return FireRadius.values()[index + 1];
        } else {
            return fireRadius;
        }
    }

    public int getRadiusValue() {
        return this.radius;
    }
}
