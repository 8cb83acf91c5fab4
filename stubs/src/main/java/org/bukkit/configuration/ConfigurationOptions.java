// Stand-in for the Bukkit API (org.bukkit.configuration): options shared by every Configuration.
package org.bukkit.configuration;

/**
 * Options of a {@link Configuration}: whether defaults are copied into it.
 */
public class ConfigurationOptions {
    private boolean copyDefaults = false;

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
