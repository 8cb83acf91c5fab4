// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();
}
