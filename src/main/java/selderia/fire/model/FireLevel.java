/*
 * Maps fire severity to a red HSB color that darkens as severity rises, and pairs each level with
 * an integer value. advanceFireLevel and degradeFireLevel step one place along declaration order,
 * so the order of the constants defines the progression from SAFE to DEAD.
 */
package selderia.fire.model;

import java.awt.Color;

/**
 * Models the state of the fire with various levels of severities.
 *
 */
public enum FireLevel {
    SAFE(1.0d, 0), //maximum brightness and considered as safe.
    LOW_RISK(0.9d, 30), RISK(0.8d, 60), HIGH_RISK(0.7d, 90), NEW_FIRE(0.6d, 120),
    FIRE(0.5d, 150), HEAVY_FIRE(0.3d, 180), DEADLY_FIRE(0.2d, 210),
    DEAD(0.0d, 1000);// least brightness.

    private Color color;
    private int value;

    FireLevel(final Color c) {
        this.color = c;
    }

    FireLevel(final double brightness, int value) {
        // Hue 0 with full saturation gives red, and brightness scales it: FIRE's 0.5 yields a
        // half-bright red, and DEAD's 0.0 yields black.
        this.color = Color.getHSBColor(0.0f, 1.0f, (float) brightness);
        this.value=value;
    }

    public static FireLevel advanceFireLevel(final FireLevel fireLevel) {
        int index = fireLevel.ordinal();
        if (index < (FireLevel.values().length - 1)) {
            return FireLevel.values()[index + 1];
        } else {
            return fireLevel;
        }
    }

    public static FireLevel degradeFireLevel(final FireLevel fireLevel) {
        int index = fireLevel.ordinal();
        // Only levels strictly between SAFE and DEAD step back; SAFE and DEAD come back unchanged.
        if (index < (FireLevel.values().length - 1) && index > 0) {
            return FireLevel.values()[index - 1];
        } else {
            return fireLevel;
        }
    }

    /**
     * The method returns the corresponding color based on the severity of the
     * fire.
     */
    public Color getFireColor() {
        return this.color;
    }

    public int getFireLevelValue(){
        return this.value;
    }
}
