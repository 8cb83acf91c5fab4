// Stand-in for the Bukkit API (org.bukkit.configuration): a section of a configuration, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/**
 * A section of a {@link Configuration}. Paths use the root's path separator ('.' by default) to reach
 * nested sections.
 */
public interface ConfigurationSection {

    /** Keys of this section; with {@code deep}, the paths of every nested key as well. */
    Set<String> getKeys(boolean deep);

    /** Values of this section keyed like {@link #getKeys(boolean)}. */
    Map<String, Object> getValues(boolean deep);

    /** True if the path has a value here or in the defaults. */
    boolean contains(String path);

    /** True if the path has a value here, or (unless {@code ignoreDefault}) in the defaults. */
    boolean contains(String path, boolean ignoreDefault);

    /** True if the path has a value here; when the root copies defaults, defaults count too. */
    boolean isSet(String path);

    /** The full path of this section from its root ("" for the root). */
    String getCurrentPath();

    /** The last element of this section's path ("" for the root). */
    String getName();

    Configuration getRoot();

    ConfigurationSection getParent();

    /** The value at the path, else the default value, else null. */
    Object get(String path);

    /** The value at the path, else {@code def} (defaults are not consulted). */
    Object get(String path, Object def);

    /** Sets the value at the path; null removes it, a Map becomes a section. */
    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection createSection(String path, Map<?, ?> map);

    String getString(String path);

    String getString(String path, String def);

    boolean isString(String path);

    int getInt(String path);

    int getInt(String path, int def);

    boolean isInt(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    boolean isBoolean(String path);

    double getDouble(String path);

    double getDouble(String path, double def);

    boolean isDouble(String path);

    long getLong(String path);

    long getLong(String path, long def);

    boolean isLong(String path);

    List<?> getList(String path);

    List<?> getList(String path, List<?> def);

    boolean isList(String path);

    /** The list's String and primitive-wrapper elements as Strings; empty if there is no list. */
    List<String> getStringList(String path);

    ItemStack getItemStack(String path);

    ItemStack getItemStack(String path, ItemStack def);

    boolean isItemStack(String path);

    /** The section at the path, or null if absent or not a section. */
    ConfigurationSection getConfigurationSection(String path);

    boolean isConfigurationSection(String path);

    /** The section of the root's defaults at this section's path, or null. */
    ConfigurationSection getDefaultSection();

    /** Adds a default value for the path (relative to this section) in the root's defaults. */
    void addDefault(String path, Object value);
}
