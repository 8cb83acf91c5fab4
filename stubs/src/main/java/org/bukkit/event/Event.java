// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event;

/** Something that happens on the server; each concrete kind has a static getHandlerList(). */
public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}

	public abstract HandlerList getHandlers();
}
