// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.block;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

/** A snapshot of a spawner's settings; update() writes them back to the block. */
public class CraftCreatureSpawner extends CraftBlockState implements CreatureSpawner {
	private EntityType spawnedType;
	private int minDelay, maxDelay, count, maxNearby, playerRange, spawnRange;

	public CraftCreatureSpawner(CraftBlock block) {
		super(block);
		CraftBlock.Cell c = block.cell();
		spawnedType = c.spawnedType;
		minDelay = c.minDelay;
		maxDelay = c.maxDelay;
		count = c.count;
		maxNearby = c.maxNearby;
		playerRange = c.playerRange;
		spawnRange = c.spawnRange;
	}

	@Override
	protected void apply(CraftBlock.Cell c) {
		c.spawnedType = spawnedType;
		c.minDelay = minDelay;
		c.maxDelay = maxDelay;
		c.count = count;
		c.maxNearby = maxNearby;
		c.playerRange = playerRange;
		c.spawnRange = spawnRange;
	}

	public EntityType getSpawnedType() {
		return spawnedType;
	}

	/** Only a kind of entity that can be spawned. */
	public void setSpawnedType(EntityType type) {
		if (type == null || type.getEntityClass() == null || !type.isSpawnable())
			throw new IllegalArgumentException("A spawner cannot spawn " + type);
		spawnedType = type;
	}

	public int getMinSpawnDelay() {
		return minDelay;
	}

	/** Must not be above the maximum delay. */
	public void setMinSpawnDelay(int delay) {
		if (delay > maxDelay)
			throw new IllegalArgumentException("The minimum spawn delay (" + delay + ") may not be above the maximum (" + maxDelay + ")");
		minDelay = delay;
	}

	public int getMaxSpawnDelay() {
		return maxDelay;
	}

	/** Must be above 0 and not below the minimum delay. */
	public void setMaxSpawnDelay(int delay) {
		if (delay <= 0)
			throw new IllegalArgumentException("The maximum spawn delay must be positive (" + delay + ")");
		if (delay < minDelay)
			throw new IllegalArgumentException("The maximum spawn delay (" + delay + ") may not be below the minimum (" + minDelay + ")");
		maxDelay = delay;
	}

	public int getSpawnCount() {
		return count;
	}

	public void setSpawnCount(int spawnCount) {
		count = spawnCount;
	}

	public int getMaxNearbyEntities() {
		return maxNearby;
	}

	public void setMaxNearbyEntities(int n) {
		maxNearby = n;
	}

	public int getRequiredPlayerRange() {
		return playerRange;
	}

	public void setRequiredPlayerRange(int range) {
		playerRange = range;
	}

	public int getSpawnRange() {
		return spawnRange;
	}

	public void setSpawnRange(int range) {
		spawnRange = range;
	}
}
