// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Environment getEnvironment();

	List<Entity> getEntities();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	boolean isChunkLoaded(int x, int z);

	Entity spawnEntity(Location location, EntityType type);

	Item dropItemNaturally(Location location, ItemStack item);

	void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra);

	/**
	 * Bukkit also has CUSTOM here; this stub lacks it.
	 */
	enum Environment {
		NORMAL, NETHER, THE_END;
	}
}
