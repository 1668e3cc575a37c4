/*
 * Stand-in for rescuecore2's StandardEntityConstants: the building fire states.
 */
package rescuecore2.standard.entities;

public final class StandardEntityConstants {
    private StandardEntityConstants() {
    }

    /** A building's fieryness; the int fieryness is the ordinal. */
    public enum Fieryness {
        UNBURNT, HEATING, BURNING, INFERNO, EXTINGUISHED, BURNT_OUT
    }
}
