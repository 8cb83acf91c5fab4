// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
	Object value();

	String asString();

	Plugin getOwningPlugin();
}
