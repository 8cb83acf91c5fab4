// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Sync tasks run on server ticks (20 a second); async ones on a worker thread. */
public interface BukkitScheduler {
	BukkitTask runTask(Plugin plugin, Runnable task);

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);

	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
