// Stand-in for the Bukkit API (org.bukkit.configuration.serialization): the alias a serializable class is stored under.
package org.bukkit.configuration.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The alias written under the "==" key for a {@link ConfigurationSerializable} class, instead of its
 * class name. The class must still be registered (in {@link ConfigurationSerialization}) to be read
 * back by that alias.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SerializableAs {
    String value();
}
