// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByBlockEvent extends EntityCombustEvent {
	public EntityCombustByBlockEvent(Entity combustee, int duration) {
		super(combustee, duration);
	}
}
