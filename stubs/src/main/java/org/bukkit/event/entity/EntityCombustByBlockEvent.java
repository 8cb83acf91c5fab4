// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityCombustByBlockEvent extends EntityCombustEvent {
	private final Block combuster;

	public EntityCombustByBlockEvent(Block combuster, Entity combustee, int duration) {
		super(combustee, duration);
		this.combuster = combuster;
	}

	public Block getCombuster() {
		return combuster;
	}
}
