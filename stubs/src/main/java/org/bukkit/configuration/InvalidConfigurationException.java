// Stand-in for the Bukkit API (org.bukkit.configuration): thrown when a configuration's text cannot be parsed.
package org.bukkit.configuration;

/**
 * Thrown when loading a configuration whose source is not valid (for example a YAML syntax error, or
 * a top level that is not a mapping).
 */
public class InvalidConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidConfigurationException() {
        super();
    }

    public InvalidConfigurationException(String msg) {
        super(msg);
    }

    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }

    public InvalidConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
