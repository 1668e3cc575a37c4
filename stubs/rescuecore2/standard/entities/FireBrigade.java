/*
 * Stand-in for rescuecore2's FireBrigade: a human with a water tank.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

public class FireBrigade extends Human {
    private Integer water;

    public FireBrigade(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.FIRE_BRIGADE;
    }

    /** The water in the tank. */
    public int getWater() {
        return value(water);
    }

    public void setWater(int water) {
        this.water = water;
    }

    public boolean isWaterDefined() {
        return water != null;
    }
}
