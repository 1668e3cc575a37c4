/*
 * Stand-in for rescuecore2's StandardMessageFactory. The in-process stand-in kernel hands
 * commands over as Java objects, so nothing is decoded with it.
 */
package rescuecore2.standard.messages;

public final class StandardMessageFactory {
    public static final StandardMessageFactory INSTANCE = new StandardMessageFactory();

    private StandardMessageFactory() {
    }
}
