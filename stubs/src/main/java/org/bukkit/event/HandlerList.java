// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * The handlers registered for one event class and, through it, for its subclasses that share the
 * list (CreatureSpawnEvent shares EntitySpawnEvent's).
 */
public class HandlerList {
	private static final List<HandlerList> ALL = new ArrayList<>();
	private final List<Registered> handlers = new ArrayList<>();

	public HandlerList() {
		synchronized (ALL) {
			ALL.add(this);
		}
	}

	/** One @EventHandler method of a listener. */
	public record Registered(Plugin plugin, Listener listener, Method method, Class<?> eventClass,
			EventPriority priority, boolean ignoreCancelled) {
		public void call(Event event) throws Exception {
			if (!eventClass.isInstance(event))
				return;
			if (ignoreCancelled && event instanceof Cancellable c && c.isCancelled())
				return;
			method.invoke(listener, event);
		}
	}

	public synchronized void register(Registered r) {
		handlers.add(r);
		handlers.sort(Comparator.comparing(Registered::priority));
	}

	public synchronized List<Registered> getRegistered() {
		return new ArrayList<>(handlers);
	}

	public static void unregisterAll(Plugin plugin) {
		synchronized (ALL) {
			for (HandlerList h : ALL) {
				synchronized (h) {
					h.handlers.removeIf(r -> r.plugin() == plugin);
				}
			}
		}
	}
}
