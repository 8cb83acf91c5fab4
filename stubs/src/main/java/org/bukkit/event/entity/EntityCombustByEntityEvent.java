// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByEntityEvent extends EntityCombustEvent {
	private final Entity combuster;

	public EntityCombustByEntityEvent(Entity combuster, Entity combustee, int duration) {
		super(combustee, duration);
		this.combuster = combuster;
	}

	public Entity getCombuster() {
		return combuster;
	}
}
