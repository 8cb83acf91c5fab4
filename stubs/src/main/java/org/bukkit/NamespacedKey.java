// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/** A namespace:key pair; a plug-in's namespace is its lower-cased name. */
public final class NamespacedKey {
	private final String namespace;
	private final String key;

	public NamespacedKey(Plugin plugin, String key) {
		this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
	}

	private NamespacedKey(String namespace, String key) {
		this.namespace = namespace;
		this.key = key;
	}

	public static NamespacedKey fromString(String s) {
		int i = s.indexOf(':');
		return i < 0 ? new NamespacedKey("minecraft", s) : new NamespacedKey(s.substring(0, i), s.substring(i + 1));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
