/*
 * Stand-in for rescuecore2's EntityID: the id of an entity, compared by its int value.
 */
package rescuecore2.worldmodel;

/**
 * Entity id, a value class over an int.
 */
public final class EntityID {
    private final int value;

    public EntityID(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityID && ((EntityID) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
