/*
 * Stand-in for rescuecore2's Entity: anything in a world model, known by its id.
 */
package rescuecore2.worldmodel;

public interface Entity {
    EntityID getID();
}
