/*
 * Keeps data.yml in the plugin's data folder, which records placed custom spawners and the custom
 * mobs alive at save time so both can be restored after a restart. getConfig loads the file
 * lazily, using the bundled data.yml as defaults. Each write method changes the in-memory YAML and
 * then calls saveConfig. Spawners live under "Spawner.<location text>" with a SpawnChange path and
 * an optional colon-joined settings string. loadSpawnBlock re-applies these to spawner blocks and
 * drops entries whose block is no longer a spawner or that fail to load. saveEntities and
 * loadEntities work as a pair: the first writes tagged living entities under "ListEntity.<UUID>"
 * plus an isReload flag, and the second respawns or re-tags them, then clears the section.
 */
package me.fenlavel.mobspawn.core.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.UUID;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.NBTTags;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Dùng để lưu value của các thuộc tính của lồng spawn vào 1 file để update sau mỗi lần restart plugin
 */

public class DataConfig {

    /**
     * Stays null until the first getConfig call; saveConfig does nothing while it is null.
     */
    private FileConfiguration config = null;
    private File file = null;
    private JavaPlugin plugin = null;

    /**
     * Loading and saving right away means data.yml exists on disk after construction, with any
     * bundled defaults copied in because copyDefaults is on.
     */
    public DataConfig(JavaPlugin plugin) {
        this.plugin = plugin;
        getConfig().options().header("Set up config !.");
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    public FileConfiguration getConfig() {
        if(config == null)
            reloadConfig();
        return config;
    }

    public void saveConfig() {
        if(config == null || file == null) {
            return;
        } else {
            try {
                // An IOException is printed and swallowed, so callers never learn that a save
                // failed.
                getConfig().save(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadConfig() {
        // The file path is fixed on first use; later reloads reread the same file and discard any
        // unsaved in-memory changes.
        if(file == null)
            file = new File(plugin.getDataFolder(), "data.yml");
        config = YamlConfiguration.loadConfiguration(file);

        // If the jar has no bundled data.yml, the configuration simply has no defaults.
        InputStream defConfigStream = plugin.getResource("data.yml");
        if(defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
            config.setDefaults(defConfig);
        }
    }

    public void saveSpawnBlock(Block b, DataSpawn.SpawnChange sc) {
        // The key is the location text without yaw and pitch, so saving the same block again
        // overwrites its earlier entry.
        String loc = Util.setLocWithOutYP(b.getLocation());
        getConfig().set("Spawner."+loc+".spawnchange", sc.toPathName());
        saveConfig();
    }

    public void saveSpawnBlock(Block b, DataSpawn.SpawnChange sc, int[] data) {
        String loc = Util.setLocWithOutYP(b.getLocation());
        getConfig().set("Spawner."+loc+".spawnchange", sc.toPathName());
        // Joins the values with colons, e.g. {200,800,4,4,8,16} becomes "200:800:4:4:8:16";
        // loadSpawnBlock splits this back apart.
        String s = "";
        for(int i : data) {
            if(s.equals("")) {
                s = s+""+i;
            }
            else {
                s = s+":"+i;
            }
        }
        getConfig().set("Spawner."+loc+".data", s);
        saveConfig();
    }

    public void removeSpawnBlock(Block b) {
        // The key is computed now, from the block as it is at call time, while the removal itself
        // runs later on the main thread.
        String loc = Util.setLocWithOutYP(b.getLocation());
        // Clearing the entry and saving the file both run on the main thread, as every other
        // change to this file does.
        Bukkit.getScheduler().runTask(plugin, () -> {
            if(getConfig().isSet("Spawner."+loc)) {
                getConfig().set("Spawner."+loc, null);
            }
            saveConfig();
        });
    }

    /**
     * Dùng để load tất cả lồng spawner đã tạo.
     */
    public void loadSpawnBlock() {
        // With no Spawner section it returns without saving anything.
        if(!getConfig().isConfigurationSection("Spawner")) return;
        // i counts spawners restored and a counts entries seen; both are only logged.
        int i = 0;
        int a = 0;
        for(String key : getConfig().getConfigurationSection("Spawner").getKeys(false)) {
            a++;
            try {
                // If a key no longer parses or its SpawnChange cannot be resolved, a later step
                // throws and the catch deletes the entry.
                Location l = Util.getLocWithOutYP(key);
                DataSpawn.SpawnChange sc = Util.getSpawnChange(
                        getConfig().getString("Spawner."+key+".spawnchange")
                );
                Block b = l.getBlock();
                // An entry whose block is no longer a spawner is deleted instead of restored.
                if(b.getType() == GuiItem.fromName("MOB_SPAWNER", "SPAWNER")) {
                    CreatureSpawner cs = (CreatureSpawner) b.getState();
                    cs.setSpawnedType(sc.getEntityType());
                    // Block metadata is held in memory only, so it must be set again on each load
                    // for other code to find the block's SpawnChange.
                    b.setMetadata("MOB_SPAWN_CHANGE", new FixedMetadataValue(MobSpawnChange.getInstance(), sc.toPathName()));
                    i++;
                    if(getConfig().isSet("Spawner."+key+".data")) {
                        String s = getConfig().getString("Spawner."+key+".data");
                        // The split limit equals the number of SpawnerSettings, so with six
                        // settings "200:800:4:4:8:16" yields six ints; any non-number throws and
                        // the entry is deleted.
                        int[] data = Arrays.stream(s.split(":",Enums.SpawnerSettings.values().length))
                                .mapToInt(Integer::parseInt).toArray();
                        for(int j = 0;j<data.length;j++) {
                            // Each index is mapped to its setting, and an index with no setting is
                            // skipped.
                            Enums.SpawnerSettings ss = Enums.SpawnerSettings.getSpawnerSettingsBySlot(j);
                            if(ss != null)
                                NBTTags.setBlockSpawnerSettings(b, ss, cs, data[j]);
                        }
                        // The block state is written back only when stored settings were applied.
                        cs.update();
                    }
                } else {
                    getConfig().set("Spawner."+key,null);
                }
            } catch (Exception e) {
                getConfig().set("Spawner."+key,null);
            }
        }
        // One save after the loop persists every deletion made above.
        saveConfig();
        System.out.println("Bat dau load "+a+" spawner !");
        System.out.println("Load thanh cong "+i+" spawner !");
    }

    /**
     * Dùng để load tất cả thuộc tính của mob trước khi bị restart
     */
    public void loadEntities() {
        if(!getConfig().isConfigurationSection("ListEntity")) return;
        // The flag written by saveEntities decides between respawning the mobs and re-tagging the
        // ones still present.
        boolean isreload = getConfig().getBoolean("isReload",false);
        int i = 0,a=0;

        for(String string : getConfig().getConfigurationSection("ListEntity").getKeys(false)) {
            a++;
            try {
                EntityType type = EntityType.valueOf(getConfig().getString("ListEntity."+string+".type"));
                String world = getConfig().getString("ListEntity."+string+".world");
                double health = getConfig().getDouble("ListEntity."+string+".currentheal");
                // An unknown world name leaves w null, which throws below, so that entry is
                // skipped.
                World w = Bukkit.getServer().getWorld(world);
                double x = getConfig().getDouble("ListEntity."+string+".x");
                double y = getConfig().getDouble("ListEntity."+string+".y");
                double z = getConfig().getDouble("ListEntity."+string+".z");
                boolean isinvehicle = getConfig().getBoolean("ListEntity."+string+".vehicle");
                DataSpawn.SpawnChange sc = Util.getSpawnChange(
                        type, getConfig().getString("ListEntity."+string+".name")
                );
                // Without a reload, the mobs were removed at save time, so a fresh one is spawned
                // one block above the stored Y, given its data and its saved health; it is counted
                // only when a SpawnChange was found.
                if(!isreload) {
                    Entity e = w.spawnEntity(new Location(w,x,y + 1,z), type);
                    if(!(e instanceof LivingEntity))
                        e.remove();
                    LivingEntity le = (LivingEntity) e;
                    if(sc != null) {
                        sc.ChangeDataEntity(le, false, isinvehicle);
                        le.setHealth(health);
                        i++;
                    }
                } else {
                    // On a reload the mobs still exist, so each is found by its UUID in the stored
                    // world and gets its data again; the count grows even if no entity matched.
                    UUID uuid = UUID.fromString(string);
                    w.getEntities().stream().filter(e -> e.getUniqueId().equals(uuid)).findFirst().ifPresent(e -> {
                        if(!(e instanceof LivingEntity))
                            e.remove();
                        else {
                            sc.ChangeDataEntity((LivingEntity) e, false, isinvehicle);
                        }
                    });
                    i++;
                }
            } catch (Exception e) {
                // A failing entry is skipped; it is cleared along with the rest of the section
                // below.
                continue;
            }
        }
        System.out.println("Bat dau load "+a+" mobs !");
        System.out.println("Load thanh cong "+i+" mobs !");
        // Clearing the section keeps the same mobs from being restored again on the next load.
        getConfig().set("ListEntity",null);
        saveConfig();
    }

    /**
     * Dùng để lưu tất cả thuộc tính của mob trước khi bị restart
     */
    public void saveEntities(boolean reload) {
        int i = 0;
        // Drops the previous snapshot so only entities present now are written.
        if(getConfig().isSet("ListEntity"))
            getConfig().set("ListEntity", null);
        for (World world : Bukkit.getServer().getWorlds()) {
            for(Entity e : world.getEntities()) {
                // Mounts (tagged MOUNT_MOB) are always removed and never saved.
                if(e.hasMetadata("MOUNT_MOB")) {
                    e.remove();
                    continue;
                }
                if(!(e instanceof LivingEntity))
                    continue;
                LivingEntity le = (LivingEntity) e;
                String path = "ListEntity."+le.getUniqueId().toString();
                // Only entities tagged with MOB_SPAWN_CHANGE whose path still resolves to a
                // SpawnChange are saved.
                DataSpawn.SpawnChange spawnchange = getSpawnChangeFromEntity(e);
                if(spawnchange == null)
                    continue;
                Location loc = le.getLocation();
                getConfig().set(path+".type", le.getType().name());
                getConfig().set(path+".name", spawnchange.getName());
                getConfig().set(path+".currentheal", le.getHealth());
                getConfig().set(path+".world", loc.getWorld().getName());
                getConfig().set(path+".x", loc.getX());
                getConfig().set(path+".y", loc.getY());
                getConfig().set(path+".z", loc.getZ());
                getConfig().set(path+".vehicle", e.isInsideVehicle());
                i++;
                // The vehicle is removed in both modes; the stored vehicle flag is handed to
                // ChangeDataEntity on load.
                if(e.isInsideVehicle())
                    e.getVehicle().remove();
                // Outside a reload the entity is removed so loadEntities can respawn it; on a
                // reload it stays and is later matched by UUID.
                if(!reload)
                    e.remove();
            }
        }
        // Written after the loop so loadEntities knows which of its two paths to take.
        getConfig().set("isReload", reload);
        saveConfig();
        System.out.println("Save thanh cong "+i+" thuc the !");
    }

    /**
     * Reads the first metadata value under MOB_SPAWN_CHANGE as a path string and resolves it
     * through Util.getSpawnChange.
     */
    private DataSpawn.SpawnChange getSpawnChangeFromEntity(Entity e) {
        if(!e.hasMetadata("MOB_SPAWN_CHANGE"))
            return null;
        else
            return Util.getSpawnChange(e.getMetadata("MOB_SPAWN_CHANGE").get(0).asString());
    }

}
