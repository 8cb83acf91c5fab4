/*
 * Keeps the named AutoSpawn spawners in a map and saves them to the plugin's data config under the
 * AutoSpawn section. save rebuilds that section from the map, stopping each spawner's task and
 * removing its mobs as it goes, then writes the file. load clears the map and rebuilds the
 * spawners from the section, starting those saved as enabled.
 */
package me.fenlavel.mobspawn.core.spawn.autospawn;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.DataConfig;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.Util;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;

public class AutoSpawnManager 
{
	private Map<String,AutoSpawn> manager = new HashMap<>();
	
	public boolean addAutoSpawn(String s, AutoSpawn spawn) {
		// The spawner is always stored; the method returns true only when the key was new, and an
		// existing entry under that key is overwritten.
		return this.manager.put(s, spawn) == null;
	}
	
	public boolean hasAutoSpawn(String s) {
		return this.manager.containsKey(s);
	}
	
	public AutoSpawn getAutoSpawn(String s) {
		return this.manager.get(s);
	}
	public boolean removeAutoSpawn(String s) {
		return this.manager.remove(s) != null;
	}
	public void save() 
	{
		DataConfig data = MobSpawnChange.getInstance().getDataConfig();
		FileConfiguration config = data.getConfig();
		
		// Clearing the whole section first drops any spawner that has been removed from the map
		// since the last save.
		config.set("AutoSpawn",null);
		for(Map.Entry<String,AutoSpawn> entry:manager.entrySet()) 
		{
			AutoSpawn auto = entry.getValue();
			auto.cancelTheTask();
			auto.clearMob();
			// Each spawner is stored under its map key, which load also passes as the spawner's
			// name.
			String path = "AutoSpawn."+entry.getKey()+".";
			config.set(path+"entitytype", auto.getSpawnChange().getEntityType().name());
			config.set(path+"name",auto.getSpawnChange().getName());
			config.set(path+"location", Util.setLoc(auto.getLocation()));
			config.set(path+"limitmob", auto.getLimitMob());
			config.set(path+"enable", auto.isEnable());
			config.set(path+"maxcooldown", auto.getMaxCoolDown());
			config.set(path+"showflame", auto.isShowFlame());
			config.set(path+"tpwhenfaraway",auto.isTpWhenFarAway());
		}
		 data.saveConfig();
	}
	
	public void load() 
	{
		this.manager.clear();
		DataConfig data = MobSpawnChange.getInstance().getDataConfig();
		FileConfiguration config = data.getConfig();
		// With no section there is nothing to load, and the map stays empty.
		if(!config.isSet("AutoSpawn")) return;
		for(String key: config.getConfigurationSection("AutoSpawn").getKeys(false))
		{
			String path = "AutoSpawn."+key+".";
			try 
			{
				// An unknown or missing entity type throws into the catch below, which logs the
				// key and moves on to the next entry.
				EntityType e = EntityType.valueOf(config.getString(path+"entitytype"));
				
				DataSpawn.SpawnChange sc = Util.getSpawnChange(e, config.getString(path+"name"));
				// An unresolved SpawnChange skips the entry without the error log.
				if(sc == null) continue;
				Location loc = Util.getLoc(config.getString(path+"location"));
				// getInt yields 0 for a missing key, and a limit of 0 stops the spawner from ever
				// spawning, because the list size is never below 0.
				int limit = config.getInt(path+"limitmob");
				int maxcooldown = config.getInt(path+"maxcooldown");
				boolean enable = config.getBoolean(path+"enable");
				boolean b = config.getBoolean(path+"showflame");
				// A missing key loads as false.
				boolean tpwhenfaraway = config.getBoolean(path+"tpwhenfaraway", false);
				AutoSpawn auto = new AutoSpawn( key, sc, limit, maxcooldown, loc);
				// Enabling here starts the spawner's timer task at once.
				auto.setEnable(enable);
				auto.setShowFlame(b);
				auto.setTpWhenFarAway(tpwhenfaraway);
				manager.put(key, auto);
				MSCDebug.sendLog("Load thành công autospawn tên {0}",key);
			}
			catch(Exception ex) 
			{
				MSCDebug.sendLog("Lỗi khi load autospawn tên {0}",key);
				if(MSCDebug.isDebug()) 
					ex.printStackTrace();
				
			}
		}
		
	}

	public Set<String> getCurrentAutoSpawn() {
		// The returned set is the map's live key view, so it changes as spawners are added or
		// removed.
		return this.manager.keySet();
	}
}
