/*
 * Three movement speeds, whose rates 1, 2 and 3 are returned by getMovementSpeed.
 */
package selderia.agents;

/**
 * Specifies the move rate for the agents.
 *
 */
public enum MotionModel {
    SLOW(1),
    MODERATE(2),
    FAST(3);

    int _rate;
    MotionModel(int rate) {
        _rate = rate;
    }

    public int getMovementSpeed() {
        return _rate;
    }
  
}
