// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Tag values keyed by NamespacedKey; a value is found only under the type it was stored with. */
public class CraftPersistentDataContainer implements PersistentDataContainer {
	final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

	public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
		values.put(key, value);
	}

	public <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
		return type.getComplexType().isInstance(values.get(key));
	}

	public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
		Object v = values.get(key);
		return type.getComplexType().isInstance(v) ? type.getComplexType().cast(v) : null;
	}

	public Set<NamespacedKey> getKeys() {
		return values.keySet();
	}

	public boolean isEmpty() {
		return values.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftPersistentDataContainer c && c.values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}
}
