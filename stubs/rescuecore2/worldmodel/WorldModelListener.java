/*
 * Stand-in for rescuecore2's WorldModelListener: told of entities added to or removed from a model.
 */
package rescuecore2.worldmodel;

public interface WorldModelListener<T extends Entity> {
    void entityAdded(WorldModel<? extends T> model, T e);

    void entityRemoved(WorldModel<? extends T> model, T e);
}
