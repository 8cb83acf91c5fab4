// Stand-in for the Bukkit API (org.bukkit.configuration): options shared by every Configuration.
package org.bukkit.configuration;

/**
 * Options of a {@link Configuration}: the path separator and whether defaults are copied into it.
 */
public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults = false;
    private final Configuration configuration;

    protected ConfigurationOptions(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration configuration() {
        return configuration;
    }

    public char pathSeparator() {
        return pathSeparator;
    }

    public ConfigurationOptions pathSeparator(char value) {
        this.pathSeparator = value;
        return this;
    }

    /**
     * When true, values of the defaults that are absent here count as set (isSet, getKeys,
     * getValues) and are written out on save.
     */
    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
