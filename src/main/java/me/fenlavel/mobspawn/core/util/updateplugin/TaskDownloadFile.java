/*
 * Once constructed, starts a repeating asynchronous task with no initial delay and a period of
 * 36000 ticks. Each run launches DownloadFileFromWeb on a new thread.
 */
package me.fenlavel.mobspawn.core.util.updateplugin;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.other.file.download.DownloadFileFromWeb;

import org.bukkit.scheduler.BukkitRunnable;

public class TaskDownloadFile extends BukkitRunnable {

    public TaskDownloadFile() {
        runTaskTimerAsynchronously(MobSpawnChange.getInstance(), 0, 36000);
    }

    @Override
    public void run() {
        new Thread(new DownloadFileFromWeb()).start();
    }
}
