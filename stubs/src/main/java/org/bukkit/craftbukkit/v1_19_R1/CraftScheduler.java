// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run when the server ticks; async ones on a worker thread, 50 ms a tick. */
public class CraftScheduler implements BukkitScheduler {
	/**
	 * Sync tasks wait in a list that tick() scans, so they run only as often as the server ticks.
	 * Async tasks go straight to a two-thread executor that counts each tick as 50 ms of
	 * wall-clock time, apart from tick(). A real server instead starts them from its own tick
	 * loop.
	 */
	private final AtomicInteger ids = new AtomicInteger(1);
	private final List<Task> sync = new ArrayList<>();
	private final List<Task> async = new ArrayList<>();
	private final ScheduledExecutorService worker = Executors.newScheduledThreadPool(2, r -> {
		Thread t = new Thread(r, "stand-in async");
		t.setDaemon(true);
		return t;
	});
	private long currentTick;

	final class Task implements BukkitTask {
		final int id = ids.getAndIncrement();
		final Plugin owner;
		final Runnable body;
		final long period;
		long nextRun;
		volatile boolean cancelled;
		ScheduledFuture<?> future;

		/** A sync task runs on the next tick at the earliest. */
		Task(Plugin owner, Runnable body, long delay, long period) {
			this.owner = owner;
			this.body = body;
			this.period = period;
			this.nextRun = currentTick + Math.max(delay, 1);
		}

		public void cancel() {
			cancelled = true;
			if (future != null)
				future.cancel(false);
		}

		void runSafely() {
			try {
				body.run();
			} catch (Throwable t) {
				owner.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getName() + " generated an exception", t);
			}
		}
	}

	private synchronized Task sync(Plugin p, Runnable r, long delay, long period) {
		Task t = new Task(p, r, delay, period);
		sync.add(t);
		return t;
	}

	private Task async(Plugin p, Runnable r, long delay, long period) {
		Task t = new Task(p, r, delay, period);
		synchronized (this) {
			async.add(t);
		}
		long d = Math.max(0, delay) * 50;
		t.future = period > 0 ? worker.scheduleAtFixedRate(t::runSafely, d, period * 50, TimeUnit.MILLISECONDS)
				: worker.schedule(t::runSafely, d, TimeUnit.MILLISECONDS);
		return t;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return sync(plugin, task, 0, -1);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return sync(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return sync(plugin, task, delay, Math.max(1, period));
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return async(plugin, task, 0, -1);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return async(plugin, task, delay, Math.max(1, period));
	}

	public synchronized void cancelTasks(Plugin plugin) {
		sync.stream().filter(t -> t.owner == plugin).forEach(Task::cancel);
		async.stream().filter(t -> t.owner == plugin).forEach(Task::cancel);
	}

	/** One server tick: every sync task that is due runs, in the order it was scheduled. */
	public void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Iterator<Task> it = sync.iterator(); it.hasNext();) {
				Task t = it.next();
				if (t.cancelled)
					it.remove();
				else if (t.nextRun <= currentTick)
					due.add(t);
			}
		}
		for (Task t : due) {
			if (t.cancelled)
				continue;
			t.runSafely();
			synchronized (this) {
				if (t.period > 0)
					t.nextRun = currentTick + t.period;
				else
					sync.remove(t);
			}
		}
	}

	public void shutdown() {
		worker.shutdownNow();
	}
}
