/*
 * Stand-in for rescuecore2's Building: an area that can burn.
 */
package rescuecore2.standard.entities;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import rescuecore2.standard.entities.StandardEntityConstants.Fieryness;
import rescuecore2.worldmodel.EntityID;

public class Building extends Area {
    /** The fieryness values of a building on fire. */
    public static final Set<Fieryness> BURNING = Collections.unmodifiableSet(
            EnumSet.of(Fieryness.HEATING, Fieryness.BURNING, Fieryness.INFERNO));

    private Integer fieryness;
    private Integer groundArea;
    private Integer totalArea;
    private Integer importance;

    public Building(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.BUILDING;
    }

    /** The fieryness as the ordinal of {@link Fieryness}. */
    public int getFieryness() {
        return value(fieryness);
    }

    public void setFieryness(int fieryness) {
        this.fieryness = fieryness;
    }

    public boolean isFierynessDefined() {
        return fieryness != null;
    }

    public Fieryness getFierynessEnum() {
        return Fieryness.values()[getFieryness()];
    }

    /** Burning now: the fieryness is defined and one of {@link #BURNING}. */
    public boolean isOnFire() {
        return fieryness != null && BURNING.contains(getFierynessEnum());
    }

    /** The ground area in square metres. */
    public int getGroundArea() {
        return value(groundArea);
    }

    public void setGroundArea(int groundArea) {
        this.groundArea = groundArea;
    }

    /** The floor area of all floors in square metres. */
    public int getTotalArea() {
        return value(totalArea);
    }

    public void setTotalArea(int totalArea) {
        this.totalArea = totalArea;
    }

    /** The importance, 1 when undefined; never 0. */
    public int getImportance() {
        return importance == null || importance == 0 ? 1 : importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }
}
