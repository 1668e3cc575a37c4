/*
 * Stand-in for rescuecore2's ConfigException: a configuration could not be read.
 */
package rescuecore2.config;

public class ConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConfigException(String message) {
        super(message);
    }
}
