/*
 * Keeps the look of a mob's boss bar, meaning its title, range, color, style and flags, and copies
 * it onto a Bukkit BossBar. The settings round-trip through the "bossbar." section: saveConfig
 * writes enum names and a comma-joined flag string, and loadConfig reads them back. updateBossbar
 * replaces every flag on the bar with this object's list, so the bar ends up with exactly the
 * configured flags.
 */
package me.fenlavel.mobspawn.core.mobs.bossbar;

import java.util.ArrayList;
import java.util.List;

import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;

public class MobBossBar {
    /**
     * Starts as "Health", and the constructor passes it through Util.ChatColor with "&".
     */
    private String title ="Health";
    private double range;
    private BarColor color;
    private BarStyle style;
    /**
     * Flags are kept in insertion order, and addFlag does not skip duplicates.
     */
    private List<BarFlag> flag;
    private boolean enable;

    public MobBossBar() {
        this.title = Util.ChatColor("&",title);
        this.range = 32;
        this.color = BarColor.RED;
        this.style = BarStyle.SOLID;
        this.flag = new ArrayList<>();
    }

    /**
     * When updateother is false the bar is left untouched. When it is true, every BarFlag is
     * cleared first and then the stored ones are added, so a flag removed from this object also
     * disappears from the bar.
     */
    public void updateBossbar(BossBar bar,boolean updateother) {
        if (updateother) {
            bar.setTitle(title);
            bar.setColor(color);
            bar.setStyle(style);
            for (BarFlag f : BarFlag.values()) {
                bar.removeFlag(f);
            }
            for (BarFlag f : flag) {
                bar.addFlag(f);
            }
        }
    }
    public void createTask(Entity e){

    }

    public void loadConfig(FileConfiguration config) {
        String path = "bossbar.";
        if (!config.isSet(path))
            return;
        // An unknown enum name makes valueOf throw, and a missing key yields null, which valueOf
        // or split rejects. The catch only prints the error, so fields assigned before the failure
        // keep their new values.
        try {
            this.title = config.getString(path + "title");
            this.range = config.getDouble(path + "range");
            this.color = BarColor.valueOf(config.getString(path + "color"));
            this.style = BarStyle.valueOf(config.getString(path + "style"));
            // Flags are one comma-separated string of enum names, for example
            // "DARKEN_SKY,PLAY_BOSS_MUSIC". They are added to the current list rather than
            // replacing it. The empty string saveConfig writes for no flags adds none.
            String[] flagNames = config.getString(path + "flag").split(",");
            for (String s : flagNames) {
                if (!s.isEmpty())
                    this.flag.add(BarFlag.valueOf(s));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveConfig(FileConfiguration config) {
        String path = "bossbar.";
        config.set(path + "title", title);
        config.set(path + "range", range);
        config.set(path + "color", color.name());
        config.set(path + "style", style.name());
        // Builds the flag string by hand: the first name goes in bare and each later one gets a
        // leading comma, so an empty list saves an empty string.
        String s = "";
        for (int i = 0; i < flag.size(); i++) {
            if (s.equals("")) {
                s += flag.get(i).name();
            } else {
                s += "," + flag.get(i).name();
            }
        }
        config.set(path + "flag", s);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getRange() {
        return this.range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public BarColor getColor() {
        return this.color;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    public BarStyle getStyle() {
        return this.style;
    }

    public void setStyle(BarStyle style) {
        this.style = style;
    }

    public boolean hasFlag(BarFlag bf) {
        return this.flag.contains(bf);
    }

    public void addFlag(BarFlag flag) {
        this.flag.add(flag);
    }

    public void removeFlag(BarFlag flag) {
        // List.remove deletes only the first occurrence, so a flag added twice is still present
        // once.
        this.flag.remove(flag);
    }

    public boolean isEnable() {
        return this.enable;
    }
}
