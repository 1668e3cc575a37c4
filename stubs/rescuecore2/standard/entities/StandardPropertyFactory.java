/*
 * Stand-in for rescuecore2's StandardPropertyFactory. The in-process stand-in kernel hands
 * property values over as Java objects, so nothing is built from it.
 */
package rescuecore2.standard.entities;

public final class StandardPropertyFactory {
    public static final StandardPropertyFactory INSTANCE = new StandardPropertyFactory();

    private StandardPropertyFactory() {
    }
}
