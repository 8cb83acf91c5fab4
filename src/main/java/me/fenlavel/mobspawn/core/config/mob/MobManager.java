/*
 * Keeps one DataSpawn per entity type, loaded from per-type folders under the plugin's mobs
 * directory, and applies it to spawning creatures. loadAllMob rebuilds the map from disk and seeds
 * a sample zombie file when the directory is absent. SetTheEntity looks up the spawned entity's
 * type and hands the entity to that type's DataSpawn. The other methods create or delete single
 * mob YAML files and look up entries by type or by a "TYPE/key" string.
 */
package me.fenlavel.mobspawn.core.config.mob;

import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.DefaultConfig;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.other.file.FileRunnable;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class MobManager {
	/**
	 * Keyed by the type named by each subfolder; spawns of a type with no entry are left
	 * untouched.
	 */
	private Map<EntityType, DataSpawn> dataspawns = new HashMap<EntityType, DataSpawn>();
	private MobSpawnChange m;
    /**
     * Static, so each constructor call overwrites it; it is relative to the working directory,
     * e.g. plugins/<plugin name>/mobs.
     */
    private static String path;
    
	public MobManager(MobSpawnChange m) {
		this.m = m;
		path = "plugins/" + m.getDescription().getName() + "/mobs";
	}
	
	public void loadAllMob()
	{
		// Cleared first so that types whose folders were removed do not survive a reload.
		this.dataspawns.clear();
		File list = new File(path);
		LoadDefaultMob(list);
		if (list.isDirectory())
		{
			for (File f : list.listFiles())
			{
				try
				{
					MSCDebug.sendLog("-------------------------------------------");
					MSCDebug.sendLog("Bắt đầu load file type mob: {0}", f.getName());
					// Plain files and empty folders are skipped before EntityType.valueOf runs.
					if (!f.isDirectory() || f.list().length <= 0)
					{
						MSCDebug.sendDebugLog("Thư mục {0} này đã trống, hoặc nó không phải là thư mục !", f.getName());
						continue;
					}
					// The folder name must match an EntityType constant exactly, e.g. ZOMBIE; any
					// other name throws, is logged below, and the loop moves on to the next
					// folder.
					EntityType type = EntityType.valueOf(f.getName());
					DataSpawn spawn = new DataSpawn(m, type, f);
					int i = spawn.LoadFile();
					this.addDataSpawn(type, spawn);
					MSCDebug.sendLog("Load thành công loại mob {0}, tổng cộng load được {1}", f.getName(), i);
				}
				catch (Exception ex)
				{
					MSCDebug.sendDebugLog("Lỗi không thể load được files {0}", f.getName());
					if (DefaultConfig.isDebug())
						ex.printStackTrace();
				}
			}
		}
	}
	
	public void LoadDefaultMob(File f)
	{
		// The sample file is copied only when the mobs directory itself is missing, so a deleted
		// sample does not come back while the directory exists.
		if (!f.exists())
		{
			f.mkdir();
			copyFile(EntityType.ZOMBIE, "noob_zombie.yml");
		}
	}
	
	@SuppressWarnings("resource")
	private void copyFile(EntityType type, String string)
	{
		File check = new File(path + "/" + type.name());
		if (!check.exists())
			check.mkdir();
		
		InputStream in = this.m.getResource(string);
		File to = new File(path + "/" + type.name() + "/" + string);
		try
		{
			if (!to.exists())
				to.createNewFile();

			// Writes the bundled resource's bytes over the target, replacing any content already
			// there.
			byte[] buffer = ByteStreams.toByteArray(in);
			Files.write(buffer, to);
			in.close();
		}
		catch (IOException e)
		{
			MSCDebug.sendLog("Lỗi khi copy file {0}", string);
			if (DefaultConfig.isDebug())
				e.printStackTrace();
		}
	}
	
	public void SetTheEntity(LivingEntity e, CreatureSpawnEvent.SpawnReason reason)
	{
		// Null or dead entities are ignored.
		if (e != null && !e.isDead())
		{
			if (this.dataspawns.containsKey(e.getType()))
			{
				DataSpawn data = this.dataspawns.get(e.getType());
				data.ChangeDataEntity(e, reason);
			}
		}
	}
	
	public boolean isContainsDataSpawn(EntityType e)
	{
		return this.dataspawns.containsKey(e);
	}
	
	public void addDataSpawn(EntityType e, DataSpawn spawn)
	{
		this.dataspawns.put(e, spawn);
	}
	
	public void removeDataSpawn(EntityType e)
	{
		this.dataspawns.remove(e);
	}
	
	public DataSpawn getDataSpawn(EntityType e)
	{
		return this.dataspawns.get(e);
	}
	
	public List<DataSpawn> getListDataSpawn()
	{
		// Returns a new list, so callers cannot change the map through it.
		return new ArrayList<DataSpawn>(this.dataspawns.values());
	}
	
	public boolean addMobEditConfig(EntityType type, String s)
	{
		String pathmob = path + "/" + type.name();
		File f = new File(pathmob);
		if (!f.exists())
			f.mkdir();

		File fmob = new File(pathmob + "/" + s + ".yml");
		// An existing file yields false and is left as it is; a new file gets four default keys,
		// and the map is not updated here.
		if (fmob.exists())
			return false;
		
		try 
		{
			
			fmob.createNewFile();
			FileConfiguration config = YamlConfiguration.loadConfiguration(fmob);
			//configuration
			config.set("enable", true);
			config.set("percent", 50.0);
			config.set("spawnreasons", "DEFAULT");
			config.set("usespawnreason", true);
			config.save(fmob);
			
			return true;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean removeMobEditConfig(EntityType type, String s)
	{
		String pathmob = path + "/" + type.name();
		File fmob = new File(pathmob + "/" + s + ".yml");
		// Returns false when the file is missing, is a directory, or cannot be deleted.
		if (fmob.exists() && fmob.isFile())
			return fmob.delete();
		
		return false;
	}
	
	public void createTaskLoadMob(CommandSender sender)
	{
		File f = this.m.getDefaultConfig().getFile();
		String name = this.m.getDescription().getName();
		ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(new FileRunnable(f, name));
        // shutdown lets the submitted task finish and then ends the thread; the success message is
        // sent at once, without waiting for the task.
        worker.shutdown();
        Util.sendMessage(sender, "&a&l Load tất cả mob thành công, hãy dùng lại /mobspawnchange reload");
	}

	public List<EntityType> getListTypeDataSpawn()
	{
		List<EntityType> list = new ArrayList<EntityType>();
		for (EntityType type : this.dataspawns.keySet())
		{
			list.add(type);
		}
		return list;
	}
	
	/*
	 * Fetch Data (Dùng để lấy nó từ string thành SpawnChange)
	 */
	public DataSpawn.SpawnChange fromInfo(String string)
	{
		// For "ZOMBIE/noob_zombie", split[0] selects the type and split[1] is the key passed to
		// getData; any exception is printed and null is returned.
		String[] split = string.split("/");
		try {
			EntityType type = EntityType.valueOf(split[0]);
			DataSpawn ds = this.dataspawns.get(type);
			return ds.getData(split[1]);
		}
		catch (Exception ex )
		{
			ex.printStackTrace();
		}
		return null;
	}
}
