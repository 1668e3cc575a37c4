/*
 * Stand-in for rescuecore2's Blockade: rubble lying on a road.
 */
package rescuecore2.standard.entities;

import rescuecore2.worldmodel.EntityID;

/**
 * A blockade: its centre (x, y), its outline as apexes x0,y0,x1,y1..., the road it lies on
 * (position) and the cost of clearing it.
 */
public class Blockade extends StandardEntity {
    private int[] apexes;
    private EntityID position;
    private Integer repairCost;

    public Blockade(EntityID id) {
        super(id);
    }

    @Override
    public StandardEntityURN getStandardURN() {
        return StandardEntityURN.BLOCKADE;
    }

    public int[] getApexes() {
        return apexes;
    }

    public void setApexes(int[] apexes) {
        this.apexes = apexes;
    }

    public boolean isApexesDefined() {
        return apexes != null;
    }

    /** The road the blockade lies on. */
    public EntityID getPosition() {
        return position;
    }

    public void setPosition(EntityID position) {
        this.position = position;
    }

    public boolean isPositionDefined() {
        return position != null;
    }

    public int getRepairCost() {
        return value(repairCost);
    }

    public void setRepairCost(int repairCost) {
        this.repairCost = repairCost;
    }
}
