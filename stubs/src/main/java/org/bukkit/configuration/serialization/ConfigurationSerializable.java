// Stand-in for the Bukkit API (org.bukkit.configuration.serialization): an object a configuration can store.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * An object that can be written into a configuration as a map. Implementations must also provide a
 * static {@code deserialize(Map<String, Object>)} method.
 */
public interface ConfigurationSerializable {

    /** The state of this object; values must themselves be storable in a configuration. */
    Map<String, Object> serialize();
}
