// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit;

public interface Chunk {
	int getX();

	int getZ();

	World getWorld();

	boolean isLoaded();

	boolean load();
}
