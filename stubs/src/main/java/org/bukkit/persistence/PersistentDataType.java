// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.persistence;

/** How a value is stored in a PersistentDataContainer: its primitive and complex types. */
public interface PersistentDataType<T, Z> {
	PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

	Class<Z> getComplexType();

	/** The built-in types, where primitive and complex are the same class. */
	class PrimitivePersistentDataType<T> implements PersistentDataType<T, T> {
		private final Class<T> type;

		PrimitivePersistentDataType(Class<T> type) {
			this.type = type;
		}

		public Class<T> getComplexType() {
			return type;
		}
	}
}
