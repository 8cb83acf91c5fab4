// Stand-in for the Bukkit API (org.bukkit.configuration.serialization): turns ConfigurationSerializable objects to and from maps.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.inventory.ItemStack;

/**
 * Serializes {@link ConfigurationSerializable} objects into maps whose "==" key names the class (by
 * alias or class name), and turns such maps of a registered class back into objects by calling the
 * class's static {@code deserialize(Map)} method.
 */
public class ConfigurationSerialization {
    /** The key holding the alias or class name in a serialized map. */
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Logger LOGGER = Logger.getLogger(ConfigurationSerialization.class.getName());
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

    static {
        registerClass(ItemStack.class);
        // The item meta is written as "ItemMeta", as on a real server.
        registerClass(org.bukkit.craftbukkit.v1_19_R1.inventory.CraftMetaItem.class);
    }

    /**
     * Builds the object named by the "==" key of {@code args} with its class's static
     * {@code deserialize(Map)} method; null (logged) if that fails.
     *
     * @throws IllegalArgumentException if the "==" key names no registered class
     */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        Class<? extends ConfigurationSerializable> clazz = aliases.get(String.valueOf(alias));
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        try {
            return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
        } catch (ReflectiveOperationException ex) {
            LOGGER.log(Level.SEVERE, "Could not deserialize " + clazz.getName(), ex);
            return null;
        }
    }

    /**
     * The map written for {@code object}: "==" with its alias first, then its serialized entries
     * (nested values are left as they are).
     */
    public static Map<String, Object> serializeObject(ConfigurationSerializable object) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(SERIALIZED_TYPE_KEY, getAlias(object.getClass()));
        result.putAll(object.serialize());
        return result;
    }

    /** Registers {@code clazz} under its alias. */
    private static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        aliases.put(getAlias(clazz), clazz);
    }

    /** The alias written for {@code clazz}: its {@link SerializableAs}, else its class name. */
    private static String getAlias(Class<?> clazz) {
        SerializableAs annotation = clazz.getAnnotation(SerializableAs.class);
        return annotation != null ? annotation.value() : clazz.getName();
    }
}
