/*
 * Stand-in for rescuecore2's Human: a person or agent on the map.
 */
package rescuecore2.standard.entities;

import rescuecore2.misc.Pair;
import rescuecore2.worldmodel.EntityID;
import rescuecore2.worldmodel.WorldModel;

/**
 * A human: its position is the id of the area it is in, or of the agent that carries it.
 */
public abstract class Human extends StandardEntity {
    private EntityID position;
    private Integer hp;
    private Integer damage;
    private Integer buriedness;
    private Integer stamina;

    protected Human(EntityID id) {
        super(id);
    }

    /** A carried human is where its carrier is; otherwise its own x, y, or else its area's. */
    @Override
    public Pair<Integer, Integer> getLocation(WorldModel<? extends StandardEntity> world) {
        StandardEntity p = getPosition(world);
        Pair<Integer, Integer> own = super.getLocation(world);
        return p instanceof Human || own == null && p != null ? p.getLocation(world) : own;
    }

    public StandardEntity getPosition(WorldModel<? extends StandardEntity> world) {
        return position == null ? null : world.getEntity(position);
    }

    public EntityID getPosition() {
        return position;
    }

    public void setPosition(EntityID position) {
        this.position = position;
    }

    public boolean isPositionDefined() {
        return position != null;
    }

    public int getHP() {
        return value(hp);
    }

    public void setHP(int hp) {
        this.hp = hp;
    }

    public boolean isHPDefined() {
        return hp != null;
    }

    public int getDamage() {
        return value(damage);
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    public boolean isDamageDefined() {
        return damage != null;
    }

    public int getBuriedness() {
        return value(buriedness);
    }

    public void setBuriedness(int buriedness) {
        this.buriedness = buriedness;
    }

    public boolean isBuriednessDefined() {
        return buriedness != null;
    }

    public int getStamina() {
        return value(stamina);
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }
}
