// Stand-in for the Bukkit API (org.bukkit.configuration): a Configuration held in memory only.
package org.bukkit.configuration;

/** A {@link Configuration} kept in memory, the root of its own section tree. */
public class MemoryConfiguration extends MemorySection implements Configuration {
    protected MemoryConfiguration defaults;
    protected ConfigurationOptions options;

    /** Adds a default value for the path, creating the defaults (a MemoryConfiguration) if there are none. */
    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new MemoryConfiguration();
        }
        defaults.set(path, value);
    }

    /** Sets the configuration absent values fall back to (in the stand-in every Configuration is a MemoryConfiguration). */
    public void setDefaults(Configuration defaults) {
        this.defaults = (MemoryConfiguration) defaults;
    }

    public ConfigurationOptions options() {
        if (options == null) {
            options = new ConfigurationOptions();
        }
        return options;
    }
}
