/*
 * Tells one player, off the main thread, whether the plugin's running version matches the version
 * recorded in update_checker.yml in the plugin data folder. Creating a CheckUpdate starts the
 * check at once. run loads the file, checks its keys, and sends the text from GetNewVersion
 * between two separator lines.
 */
package me.fenlavel.mobspawn.core.util.updateplugin;

import java.io.File;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CheckUpdate extends BukkitRunnable {

    /**
     * Receives every message this check sends; it is fixed at construction.
     */
    private Player p;

    public CheckUpdate(Player p) {
        this.p = p;
        // Because the constructor schedules the task, callers only write new CheckUpdate(player),
        // and the file is read asynchronously.
        runTaskAsynchronously(MobSpawnChange.getInstance());
    }

    public void run() {
        File f = new File(MobSpawnChange.getInstance().getDataFolder(), "update_checker.yml");
        if (!f.exists()) {
            Util.sendMessage(p, "&c&lKhông thể kiểm tra cập nhật do không có file !");
            return;
        }
        FileConfiguration config = YamlConfiguration.loadConfiguration(f);
        // If either key is missing, the check ends with a message instead of passing null values
        // on.
        if (!config.isSet("update.version") || !config.isSet("update.date")) {
            Util.sendMessage(p, "&c&lKhông thể kiểm tra cập nhật do không có thông tin!");
            return;
        }
        String version = config.getString("update.version");
        String date = config.getString("update.date");

        Util.sendMessage(p, "&a----------------------------------------------------------------------", false);
        Util.sendMessage(p, GetNewVersion(version, date));
        Util.sendMessage(p, "&a----------------------------------------------------------------------", false);
    }

    public static String GetNewVersion(String version, String date) {
        String currentVersion = MobSpawnChange.getInstance().getDescription().getVersion();

        // Case is ignored, so a running 1.2a and a recorded 1.2A count as the latest. Any other
        // mismatch, older or newer, gives the download message with the recorded date.
        if (!currentVersion.toLowerCase().equalsIgnoreCase(version.toLowerCase()))
            return "&eTìm thấy phiên bản đã thay đổi ! (Phiên bản mới: &c&l" + version + "&e, Cập nhật lần cuối: &e&l" + date
                    + "&e) ! Hãy tải về ! \nLink tải: &a&l&nhttps://plugins.example/resources/download/";
        else
            return "&aĐang sử dụng phiên bản mới nhất ! (Phiên bản: &b&l" + version + "&a)";
    }
}
