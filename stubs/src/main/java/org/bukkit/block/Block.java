// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Block extends Metadatable {
	Material getType();

	byte getData();

	Biome getBiome();

	BlockState getState();

	Block getRelative(BlockFace face);

	World getWorld();

	Location getLocation();

	int getX();

	int getY();

	int getZ();
}
