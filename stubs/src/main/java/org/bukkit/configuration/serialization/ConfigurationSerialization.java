// Stand-in for the Bukkit API (org.bukkit.configuration.serialization): turns ConfigurationSerializable objects to and from maps.
package org.bukkit.configuration.serialization;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Serializes {@link ConfigurationSerializable} objects into maps whose "==" key names the class (by
 * alias or class name), and turns such maps back into objects by calling the class's static
 * {@code deserialize(Map)} method (or {@code valueOf(Map)}, or a {@code Map} constructor).
 */
public class ConfigurationSerialization {
    /** The key holding the alias or class name in a serialized map. */
    public static final String SERIALIZED_TYPE_KEY = "==";

    private static final Logger LOGGER = Logger.getLogger(ConfigurationSerialization.class.getName());
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new ConcurrentHashMap<>();
    /** The alias each class was explicitly registered under, used when writing. */
    private static final Map<Class<? extends ConfigurationSerializable>, String> preferredAliases = new ConcurrentHashMap<>();

    static {
        // The item meta is written as "ItemMeta", as on a real server.
        registerClass(org.bukkit.craftbukkit.v1_19_R1.inventory.CraftMetaItem.class);
    }

    private final Class<? extends ConfigurationSerializable> clazz;

    protected ConfigurationSerialization(Class<? extends ConfigurationSerializable> clazz) {
        this.clazz = clazz;
    }

    private Method staticMethod(String name) {
        try {
            Method method = clazz.getDeclaredMethod(name, Map.class);
            if (!ConfigurationSerializable.class.isAssignableFrom(method.getReturnType())
                    || !Modifier.isStatic(method.getModifiers())) {
                return null;
            }
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException ex) {
            return null;
        }
    }

    private Constructor<? extends ConfigurationSerializable> mapConstructor() {
        try {
            Constructor<? extends ConfigurationSerializable> ctor = clazz.getDeclaredConstructor(Map.class);
            ctor.setAccessible(true);
            return ctor;
        } catch (NoSuchMethodException | SecurityException ex) {
            return null;
        }
    }

    /** Builds an instance of this class from {@code args}, or null (logged) if that fails. */
    public ConfigurationSerializable deserialize(Map<String, ?> args) {
        if (args == null) {
            throw new IllegalArgumentException("Args must not be null");
        }
        try {
            Method method = staticMethod("deserialize");
            if (method == null) {
                method = staticMethod("valueOf");
            }
            Object result;
            if (method != null) {
                result = method.invoke(null, args);
            } else {
                Constructor<? extends ConfigurationSerializable> ctor = mapConstructor();
                if (ctor == null) {
                    LOGGER.log(Level.SEVERE, "Could not deserialize " + clazz.getName()
                            + ": no static deserialize(Map)/valueOf(Map) method or Map constructor");
                    return null;
                }
                result = ctor.newInstance(args);
            }
            if (result == null) {
                LOGGER.log(Level.SEVERE, "Could not deserialize " + clazz.getName() + ": it returned null");
            }
            return (ConfigurationSerializable) result;
        } catch (InvocationTargetException ex) {
            LOGGER.log(Level.SEVERE, "Could not deserialize " + clazz.getName(), ex.getCause());
        } catch (ReflectiveOperationException | RuntimeException ex) {
            LOGGER.log(Level.SEVERE, "Could not deserialize " + clazz.getName(), ex);
        }
        return null;
    }

    /** Builds an instance of {@code clazz} from {@code args}, or null (logged) if that fails. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args,
            Class<? extends ConfigurationSerializable> clazz) {
        return new ConfigurationSerialization(clazz).deserialize(args);
    }

    /**
     * Builds the object named by the "==" key of {@code args} (an alias or a class name).
     *
     * @throws IllegalArgumentException if there is no "==" key or it names no serializable class
     */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        if (args == null) {
            throw new IllegalArgumentException("Args must not be null");
        }
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        if (alias == null) {
            throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        }
        Class<? extends ConfigurationSerializable> clazz = getClassByAlias(alias.toString());
        if (clazz == null) {
            throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        }
        return new ConfigurationSerialization(clazz).deserialize(args);
    }

    /**
     * The map written for {@code object}: "==" with its alias first, then its serialized entries
     * (nested values are left as they are).
     */
    public static Map<String, Object> serializeObject(ConfigurationSerializable object) {
        if (object == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(SERIALIZED_TYPE_KEY, getAlias(object.getClass()));
        Map<String, Object> values = object.serialize();
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (!SERIALIZED_TYPE_KEY.equals(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    /** Registers {@code clazz} under its alias ({@link SerializableAs} or class name) and class name. */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        String alias = getAlias(clazz);
        aliases.put(alias, clazz);
        aliases.put(clazz.getName(), clazz);
    }

    /**
     * Registers {@code clazz} under {@code alias}. The first alias a class is registered under this
     * way is also the one written for it (unless it is annotated with {@link SerializableAs}).
     */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
        preferredAliases.putIfAbsent(clazz, alias);
    }

    public static void unregisterClass(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.remove(alias);
        if (clazz != null) {
            preferredAliases.remove(clazz, alias);
        }
    }

    public static void unregisterClass(Class<? extends ConfigurationSerializable> clazz) {
        aliases.values().removeIf(registered -> registered.equals(clazz));
        preferredAliases.remove(clazz);
    }

    /** The class registered under {@code alias}, else the serializable class of that name, else null. */
    public static Class<? extends ConfigurationSerializable> getClassByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz != null) {
            return clazz;
        }
        Class<?> found = loadClass(alias, ConfigurationSerialization.class.getClassLoader());
        if (found == null) {
            found = loadClass(alias, Thread.currentThread().getContextClassLoader());
        }
        if (found != null && ConfigurationSerializable.class.isAssignableFrom(found)) {
            return found.asSubclass(ConfigurationSerializable.class);
        }
        return null;
    }

    private static Class<?> loadClass(String name, ClassLoader loader) {
        if (loader == null) {
            return null;
        }
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException | LinkageError ex) {
            return null;
        }
    }

    /** The alias written for {@code clazz}: its {@link SerializableAs}, a registered alias, or its class name. */
    public static String getAlias(Class<? extends ConfigurationSerializable> clazz) {
        SerializableAs annotation = clazz.getAnnotation(SerializableAs.class);
        if (annotation != null && annotation.value() != null) {
            return annotation.value();
        }
        String preferred = preferredAliases.get(clazz);
        return preferred != null ? preferred : clazz.getName();
    }
}
