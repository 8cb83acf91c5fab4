// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A Runnable that schedules itself once and can cancel itself. */
public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() {
		if (task == null)
			throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		return setup(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
	}

	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
		return setup(Bukkit.getScheduler().runTaskAsynchronously(plugin, this));
	}

	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
		return setup(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period));
	}

	private BukkitTask setup(BukkitTask t) {
		if (task != null)
			throw new IllegalStateException("Already scheduled");
		task = t;
		return t;
	}
}
