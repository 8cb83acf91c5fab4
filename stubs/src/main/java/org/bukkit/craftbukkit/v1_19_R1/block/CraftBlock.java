// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/**
 * A view of one block position; what the position holds (type, data, metadata, spawner settings,
 * the dispenser's inventory) lives in the world's Cell, so it persists across getBlockAt calls.
 */
public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	/** What one block position holds. */
	public static final class Cell {
		Material type = Material.AIR;
		byte data;
		public final Map<String, List<MetadataValue>> metadata = new HashMap<>();
		// the block entity: spawner settings, a dispenser's inventory
		EntityType spawnedType;
		int minDelay, maxDelay, count, maxNearby, playerRange, spawnRange;
		Inventory inventory;

		public Cell() {
			resetTile();
		}

		void resetTile() {
			spawnedType = EntityType.PIG;
			minDelay = 200;
			maxDelay = 800;
			count = 4;
			maxNearby = 6;
			playerRange = 16;
			spawnRange = 4;
			inventory = null;
		}
	}

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	Cell cell() {
		return world.cell(x, y, z);
	}

	public Material getType() {
		return cell().type;
	}

	/** A new type clears the data and the old block entity (spawner settings, inventory). */
	public void setType(Material type) {
		Cell c = cell();
		if (c.type != type) {
			c.type = type;
			c.data = 0;
			c.resetTile();
		}
	}

	public byte getData() {
		return cell().data;
	}

	/** The legacy data value (facing and the like). */
	public void setData(byte data) {
		cell().data = data;
	}

	public Biome getBiome() {
		return world.getBiome(x, z);
	}

	/** A new snapshot each call. */
	public BlockState getState() {
		return switch (getType()) {
		case SPAWNER -> new CraftCreatureSpawner(this);
		case DISPENSER -> new CraftDispenser(this);
		default -> new CraftBlockState(this);
		};
	}

	public Block getRelative(BlockFace face) {
		return new CraftBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	// ---- Metadatable: kept on the position

	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> l = cell().metadata.computeIfAbsent(key, k -> new ArrayList<>());
		l.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
		l.add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(cell().metadata.getOrDefault(key, List.of()));
	}

	public boolean hasMetadata(String key) {
		return !getMetadata(key).isEmpty();
	}

	public void removeMetadata(String key, Plugin plugin) {
		List<MetadataValue> l = cell().metadata.get(key);
		if (l != null)
			l.removeIf(v -> v.getOwningPlugin() == plugin);
	}
}
