/*
 * Stand-in for rescuecore2's ConnectionException: the kernel cannot be reached.
 */
package rescuecore2.connection;

public class ConnectionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }
}
