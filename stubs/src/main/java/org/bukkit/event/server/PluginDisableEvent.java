// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.server;

import org.bukkit.event.HandlerList;

public class PluginDisableEvent extends org.bukkit.event.Event {
	private static final HandlerList handlers = new HandlerList();
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
