/*
 * Stand-in for rescuecore2's StandardEntity: the base of every entity of the standard world.
 */
package rescuecore2.standard.entities;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rescuecore2.misc.Pair;
import rescuecore2.worldmodel.Entity;
import rescuecore2.worldmodel.EntityID;
import rescuecore2.worldmodel.WorldModel;

/**
 * An entity with an id; equal by id. Its properties are the non-final fields of the classes of
 * this package; a null field is an undefined property. Every entity has a map point (x, y).
 */
public abstract class StandardEntity implements Entity {
    private final EntityID id;
    private Integer x;
    private Integer y;

    protected StandardEntity(EntityID id) {
        this.id = id;
    }

    @Override
    public EntityID getID() {
        return id;
    }

    public abstract StandardEntityURN getStandardURN();

    /** The map (x, y) of the entity, or null when unknown. */
    public Pair<Integer, Integer> getLocation(WorldModel<? extends StandardEntity> world) {
        return x == null || y == null ? null : new Pair<Integer, Integer>(x, y);
    }

    public int getX() {
        return value(x);
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return value(y);
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Copies every property value of the other entity, an entity of the same standard class,
     * into this one; lists are copied, so the two do not share them.
     */
    public void copyProperties(StandardEntity other) {
        try {
            for (Field f : properties()) {
                Object v = f.get(other);
                f.set(this, v instanceof List ? new ArrayList<Object>((List<?>) v) : v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class, id and every defined property. */
    public String getFullDescription() {
        StringBuilder s = new StringBuilder(toString());
        try {
            for (Field f : properties()) {
                Object v = f.get(this);
                if (v != null) {
                    s.append(' ').append(f.getName()).append('=')
                            .append(v instanceof int[] ? Arrays.toString((int[]) v) : v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return s.toString();
    }

    private List<Field> properties() {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            if (c.getPackage() == StandardEntity.class.getPackage()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
        }
        return fields;
    }

    /** An int property's value, 0 when undefined. */
    static int value(Integer v) {
        return v == null ? 0 : v;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandardEntity && ((StandardEntity) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id;
    }
}
