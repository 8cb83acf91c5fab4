// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public interface CreatureSpawner extends BlockState {
	EntityType getSpawnedType();

	void setSpawnedType(EntityType type);

	int getMinSpawnDelay();

	void setMinSpawnDelay(int delay);

	int getMaxSpawnDelay();

	void setMaxSpawnDelay(int delay);

	int getSpawnCount();

	void setSpawnCount(int count);

	int getMaxNearbyEntities();

	void setMaxNearbyEntities(int count);

	int getRequiredPlayerRange();

	void setRequiredPlayerRange(int range);

	int getSpawnRange();

	void setSpawnRange(int range);
}
