/*
 * Stand-in for rescuecore2's StandardAgent: the base of agents that control one entity of the
 * standard world. The stand-in kernel (Kernel, this package) connects it and calls think.
 */
package rescuecore2.standard.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import rescuecore2.components.Agent;
import rescuecore2.config.Config;
import rescuecore2.messages.Command;
import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;
import rescuecore2.standard.messages.AKClear;
import rescuecore2.standard.messages.AKExtinguish;
import rescuecore2.standard.messages.AKLoad;
import rescuecore2.standard.messages.AKMove;
import rescuecore2.standard.messages.AKRescue;
import rescuecore2.standard.messages.AKRest;
import rescuecore2.standard.messages.AKSpeak;
import rescuecore2.standard.messages.AKSubscribe;
import rescuecore2.standard.messages.AKUnload;
import rescuecore2.worldmodel.ChangeSet;
import rescuecore2.worldmodel.EntityID;

/**
 * An agent: on connection the kernel sets its entity, config, random source and model, then calls
 * postConnect; each step it calls think and takes the commands sent during it.
 */
public abstract class StandardAgent<E extends StandardEntity> implements Agent {
    protected Config config;
    protected StandardWorldModel model;
    protected Random random;

    /** The controlled entity; the commands sent in the current step; the subscribed channels. */
    EntityID entityID;
    final List<Command> sent = new ArrayList<Command>();
    final Set<Integer> channels = new HashSet<Integer>();

    /** The model the kernel fills on connection. */
    protected StandardWorldModel createWorldModel() {
        return new StandardWorldModel();
    }

    /** The controlled entity, as held in the model. */
    @SuppressWarnings("unchecked")
    protected E me() {
        return (E) model.getEntity(entityID);
    }

    /** The area a human stands in (or its carrier); a building agent's own building. */
    protected StandardEntity location() {
        E me = me();
        return me instanceof Human ? ((Human) me).getPosition(model) : me;
    }

    public EntityID getID() {
        return entityID;
    }

    /** Runs once after connection, before the first think. */
    protected void postConnect() {
    }

    protected abstract void think(int time, ChangeSet changes, Collection<Command> heard);

    /** The kinds of entity this agent may control. */
    protected abstract EnumSet<StandardEntityURN> getRequestedEntityURNsEnum();

    protected void sendMove(int time, List<EntityID> path) {
        sent.add(new AKMove(entityID, time, path));
    }

    protected void sendMove(int time, List<EntityID> path, int destX, int destY) {
        sent.add(new AKMove(entityID, time, path, destX, destY));
    }

    protected void sendExtinguish(int time, EntityID target, int water) {
        sent.add(new AKExtinguish(entityID, time, target, water));
    }

    protected void sendClear(int time, EntityID target) {
        sent.add(new AKClear(entityID, time, target));
    }

    protected void sendRescue(int time, EntityID target) {
        sent.add(new AKRescue(entityID, time, target));
    }

    protected void sendLoad(int time, EntityID target) {
        sent.add(new AKLoad(entityID, time, target));
    }

    protected void sendUnload(int time) {
        sent.add(new AKUnload(entityID, time));
    }

    protected void sendSpeak(int time, int channel, byte[] data) {
        sent.add(new AKSpeak(entityID, time, channel, data));
    }

    protected void sendSubscribe(int time, int... channels) {
        sent.add(new AKSubscribe(entityID, time, channels));
    }

    protected void sendRest(int time) {
        sent.add(new AKRest(entityID, time));
    }
}
