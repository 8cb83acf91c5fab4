// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Loaded plug-ins by name, and the event bus. */
public class CraftPluginManager implements PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();

	void add(Plugin p) {
		plugins.put(p.getName(), p);
	}

	void clear() {
		plugins.clear();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = plugins.get(name);
		return p != null && p.isEnabled();
	}

	/**
	 * Each @EventHandler method joins the handler list of its event class: the list that the class
	 * or its nearest superclass declares through a static getHandlerList().
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : allMethods(listener.getClass())) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				continue;
			m.setAccessible(true);
			Class<?> type = m.getParameterTypes()[0];
			handlerList(type).register(
					new HandlerList.Registered(plugin, listener, m, type, eh.priority(), eh.ignoreCancelled()));
		}
	}

	private static List<Method> allMethods(Class<?> c) {
		List<Method> out = new ArrayList<>();
		for (; c != null && c != Object.class; c = c.getSuperclass())
			out.addAll(List.of(c.getDeclaredMethods()));
		return out;
	}

	private static HandlerList handlerList(Class<?> type) {
		for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod("getHandlerList");
				m.setAccessible(true);
				return (HandlerList) m.invoke(null);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("Unable to find handler list for event " + type.getName());
	}

	/** Runs the handlers by priority; a handler that throws is logged and the others still run. */
	public void callEvent(Event event) {
		for (HandlerList.Registered r : event.getHandlers().getRegistered()) {
			if (!r.plugin().isEnabled())
				continue;
			try {
				r.call(event);
			} catch (InvocationTargetException e) {
				r.plugin().getLogger().log(Level.SEVERE,
						"Could not pass event " + event.getEventName() + " to " + r.plugin().getName(), e.getCause());
			} catch (Exception e) {
				r.plugin().getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName(), e);
			}
		}
	}
}
