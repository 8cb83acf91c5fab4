// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityCombustByEntityEvent extends EntityCombustEvent {
	public EntityCombustByEntityEvent(Entity combustee, int duration) {
		super(combustee, duration);
	}
}
