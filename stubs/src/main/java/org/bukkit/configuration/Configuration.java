// Stand-in for the Bukkit API (org.bukkit.configuration): a root configuration section with defaults and options.
package org.bukkit.configuration;

/**
 * The root of a tree of configuration sections. It may carry a second configuration holding default
 * values, which {@code get(path)} falls back to (see {@link MemoryConfiguration}).
 */
public interface Configuration extends ConfigurationSection {
}
