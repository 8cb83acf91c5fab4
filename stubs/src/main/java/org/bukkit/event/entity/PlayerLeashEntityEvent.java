// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerLeashEntityEvent extends org.bukkit.event.Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final Entity entity;
	private boolean cancel;

	/**
	 * Unlike Bukkit's, this takes only the leashed entity, no holder or player.
	 */
	public PlayerLeashEntityEvent(Entity what) {
		this.entity = what;
	}

	public Entity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
