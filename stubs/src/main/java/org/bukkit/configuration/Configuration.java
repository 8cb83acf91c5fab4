// Stand-in for the Bukkit API (org.bukkit.configuration): a root configuration section with defaults and options.
package org.bukkit.configuration;

import java.util.Map;

/**
 * The root of a tree of configuration sections. It may carry a second configuration holding default
 * values, which {@code get(path)} falls back to.
 */
public interface Configuration extends ConfigurationSection {

    @Override
    void addDefault(String path, Object value);

    void addDefaults(Map<String, Object> defaults);

    void addDefaults(Configuration defaults);

    void setDefaults(Configuration defaults);

    Configuration getDefaults();

    ConfigurationOptions options();
}
