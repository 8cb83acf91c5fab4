// Stand-in for the Bukkit API (org.bukkit.configuration): a section of a configuration, addressed by dotted paths.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

/**
 * A section of a {@link Configuration}. Paths use '.' to reach nested sections. The typed getters and
 * setters are on {@link MemorySection}.
 */
public interface ConfigurationSection {

    /** Keys directly in this section (every caller passes {@code deep} false; nested paths are not listed). */
    Set<String> getKeys(boolean deep);

    /** Values of this section keyed like {@link #getKeys(boolean)}. */
    Map<String, Object> getValues(boolean deep);
}
