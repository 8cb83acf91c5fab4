package me.fenlavel.mobspawn.core.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.other.metrics.CreateMetrics;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the plugin's config.yml into typed fields. The field initializers only apply until
 * loadConfig overwrites them.
 */
public class DefaultConfig {

	private FileConfiguration config = null;
	private File file = null;
	private MobSpawnChange plugin = null;
	
	private boolean isused = true;									//Enable plugin ? true : false ;
	private boolean enablechange = true;							//Enable change mob data in CreatureSpawnEvent
	private boolean random_fallback = false;						//is random do plugin cả những con mob không có trong files;
	private boolean enable_metrics = true;							//Bật/tắt metrics
	private boolean enable_disable_spawn = true;					//Bật/tắt DisableSpawn tính năng này dùng để hủy event khi nó ở các world
	private boolean show_console_spawn_mob_sucess;					//Hiện thông báo khi spawn mob thành công trong console
	private boolean set_player_team_when_spawn;						//Set team cho mob khi nó được spawn
	private boolean untargetable_when_invisible;					//disable targetable cho những con mob target những player đang ẩn
	
	private static boolean update_checker;							//Bật/tắt kiểm tra bản cập nhật hay không
	private static boolean debug;									//Bật/tắt gỡ lỗi
	private static String update_file_url;							//Địa chỉ tải file kiểm tra bản cập nhật
	
	private String spawn_egg_name = "&a&lMobSpawnChange Spawn Egg";	//Tên spawn egg kích hoạt 
	private boolean spawn_egg_can_apply_spawner = false;			//is spawn egg được xài trên cả spawner
	
	private double distance_tp_mob_far_from_autospawn = 20;			//Khi mob bị kẹt thì sẽ sạc tự tele đến chỗ gần player đó
	private String spawner_name = "&a&lMobSpawnChange Spawner";		//Tên spawner spawn bằng lệnh
	
	public DefaultConfig(MobSpawnChange plugin) 
	{
		this.plugin = plugin;
			// Missing keys are written first so that loadConfig below always finds a value. Keys
			// that are already present keep the user's setting.
			if (!getConfig().isSet("Enable_Disable_Spawn"))
				getConfig().set("Enable_Disable_Spawn", false);
			
			if (!getConfig().isSet("Use-Plugin"))
				getConfig().set("Use-Plugin", true);
			
			if (!getConfig().isSet("RandomFallback_Spawn_With_Add"))
				getConfig().set("RandomFallback_Spawn_With_Add", false);
			
			if (!getConfig().isSet("Enable_Spawn_With_Add"))
				getConfig().set("Enable_Spawn_With_Add", true);

			if (!getConfig().isSet("Enable_Metrics"))
				getConfig().set("Enable_Metrics", true);
			
			if (!getConfig().isSet("Update_Checker"))
				getConfig().set("Update_Checker", true);
			
			if (!getConfig().isSet("Update_File_Url"))
				getConfig().set("Update_File_Url", "https://update.example/mobspawnchange/update_checker.yml");
			
			if (!getConfig().isSet("Show_Console_Spawn_Mob_Sucess"))
				getConfig().set("Show_Console_Spawn_Mob_Sucess", false);
			
			if (!getConfig().isSet("Debug"))
				getConfig().set("Debug", false);

			if (!getConfig().isSet("Set_Player_Team_When_Spawn"))
				getConfig().set("Set_Player_Team_When_Spawn", false);

			if (!getConfig().isSet("UnTargetable_When_Invisible"))
				getConfig().set("UnTargetable_When_Invisible", false);

			if (!getConfig().isSet("Spawn_Egg_Name"))
				getConfig().set("Spawn_Egg_Name", "&a&lMobSpawnChange Spawn Egg");
			
			if (!getConfig().isSet("Spawn_Egg_Can_Apply_Spawner"))
				getConfig().set("Spawn_Egg_Can_Apply_Spawner", false);

			if (!getConfig().isSet("Distance_Tp_Mob_Far_From_Autospawn"))
				getConfig().set("Distance_Tp_Mob_Far_From_Autospawn", 50.0);
			
			if (!getConfig().isSet("Spawner_Name"))
				getConfig().set("Spawner_Name", "&a&lMobSpawnChange Spawner");
			
			// Must run after the defaults above, or absent keys would read as false, null or 0.
			loadConfig();

			// Bundled defaults are copied in only when the file is missing or empty.
			// Saving persists the keys added above.
			getConfig().options().copyDefaults(file.length() == 0);
			saveConfig();
	}
	
	/**
	 * Fields are assigned in order, so an exception part way through leaves the later fields at
	 * their previous values.
	 */
	public void loadConfig()
	{
		try
		{
			this.isused = getConfig().getBoolean("Use-Plugin");
			this.random_fallback = getConfig().getBoolean("RandomFallback_Spawn_With_Add");
			this.enablechange = getConfig().getBoolean("Enable_Spawn_With_Add");
			this.enable_metrics = getConfig().getBoolean("Enable_Metrics");
			this.enable_disable_spawn = getConfig().getBoolean("Enable_Disable_Spawn");
			this.show_console_spawn_mob_sucess = getConfig().getBoolean("Show_Console_Spawn_Mob_Sucess");
			this.set_player_team_when_spawn = getConfig().getBoolean("Set_Player_Team_When_Spawn");
			this.untargetable_when_invisible = getConfig().getBoolean("UnTargetable_When_Invisible");
			this.spawn_egg_name = Util.ChatColor("&", getConfig().getString("Spawn_Egg_Name"));
			this.spawn_egg_can_apply_spawner = getConfig().getBoolean("Spawn_Egg_Can_Apply_Spawner");
			this.distance_tp_mob_far_from_autospawn = getConfig().getDouble("Distance_Tp_Mob_Far_From_Autospawn");
			this.spawner_name = Util.ChatColor("&", getConfig().getString("Spawner_Name"));
			
			// These two are static, so the most recently loaded instance decides them for every
			// caller.
			update_checker = getConfig().getBoolean("Update_Checker");
			update_file_url = getConfig().getString("Update_File_Url");
			debug = getConfig().getBoolean("Debug");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Does nothing unless the config has Disable-Spawn and the feature flag is on. Each direct key
	 * under Disable-Spawn.Disable-List-In-World is passed on as a world name. A missing list
	 * section throws, and the exception is only printed.
	 */
	public void CreateDisableSpawn()
	{
		try
		{
			if (this.getConfig().contains("Disable-Spawn") && enable_disable_spawn)
			{
				for (String worldspawn : this.getConfig().getConfigurationSection("Disable-Spawn.Disable-List-In-World").getKeys(false))
					plugin.addDisableSpawn(worldspawn, this.getConfig());
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void loadMetrics()
	{
		if (enable_metrics)
		{
			new CreateMetrics();
		}
	}
	
	/**
	 * Loads lazily on first access.
	 */
	public FileConfiguration getConfig()
	{
		if (config == null)
			this.reloadConfig();
		
		return config;
	}
	
	/**
	 * Does nothing until both the config and the file are set. A failed write is printed.
	 */
	public void saveConfig()
	{
		if ((config == null) || (this.file == null))
			return;
		
		try {
			getConfig().save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The file path is fixed on the first call and reused on later reloads.
	 */
	public void reloadConfig()
	{
		if (this.file == null)
			this.file = new File(plugin.getDataFolder(), "config.yml");

		config = YamlConfiguration.loadConfiguration(this.file);
		
		InputStream defConfigStream = plugin.getResource("config.yml");
		if (defConfigStream != null)
		{
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
			// Defaults from the jar are attached only when the file is empty.
			if (file.length() == 0)
				config.setDefaults(defConfig);
		}
	}
	
	public boolean isRandomFallback() { return random_fallback;	}
	
	public boolean isUsedPlugin() { return isused; }

	public boolean isEnableChange() { return enablechange; }

	public boolean isDisableSpawn() { return enable_disable_spawn; }
	
	public boolean isShowSpawnMobInConsole() { return show_console_spawn_mob_sucess;}
	
	public static boolean isDebug() { return debug; }

	public static boolean isUpdateChecker() { return update_checker;  }

	public static String getUpdateFileUrl() { return update_file_url; }
	
	public boolean isSetPlayerTeamWhenSpawn() { return set_player_team_when_spawn; }
	
	public File getFile() { return file; }
	
	public boolean ignoreTargetHasInvisible() { return untargetable_when_invisible; }
	
	public String getSpawnEggName() { return spawn_egg_name; }
	
	public boolean spawnEggApplyToSpawner() { return spawn_egg_can_apply_spawner; }
	
	public double getDistanceTp() { return distance_tp_mob_far_from_autospawn; }

	public String getSpawnerName() { return spawner_name; }
}
