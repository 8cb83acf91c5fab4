// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event;

/** Something that happens on the server; each concrete kind has a static getHandlerList(). */
public abstract class Event {
	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public final boolean isAsynchronous() {
		return async;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public abstract HandlerList getHandlers();
}
