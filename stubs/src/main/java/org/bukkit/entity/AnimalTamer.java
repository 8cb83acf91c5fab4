// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {
	String getName();

	UUID getUniqueId();
}
