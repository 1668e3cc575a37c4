package selderia.core.data;

import java.awt.Color;

/**
 * Kinds of work a task can carry, each paired with a display color returned by getColor.
 */
public enum Action {
    EXTINGUISH_FIRE(Color.BLUE),
    GO_TO_POSE(Color.BLACK),
    GIVE_BID(Color.GREEN),
    ;
    
    Color _color;
    
    Action(Color color) {
        _color = color;
    }
    
    public Color getColor() {
        return _color;
    }
}
