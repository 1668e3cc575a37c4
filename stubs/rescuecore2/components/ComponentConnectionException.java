/*
 * Stand-in for rescuecore2's ComponentConnectionException: the kernel refused a component.
 */
package rescuecore2.components;

public class ComponentConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ComponentConnectionException(String message) {
        super(message);
    }
}
