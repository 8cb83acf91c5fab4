/*
 * Plugin entry point that builds the config, mob, auto-spawn, GUI and command objects when enabled
 * and exposes them through getters and a static instance. It keeps a map from world name to
 * DisableSpawn, filled by addDisableSpawn and read by IsitDisableWorldSpawn and GetSettingSpawn.
 * reloadAll clears and rebuilds that map together with the config, mobs and auto-spawns. onCommand
 * and onTabComplete match the first argument against the BaseCommand list from loadCommand and
 * check permissions before handing off. On disable it closes any plugin GUI that a player still
 * has open.
 */
package me.fenlavel.mobspawn.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.fenlavel.mobspawn.core.commands.BaseCommand;
import me.fenlavel.mobspawn.core.config.DataConfig;
import me.fenlavel.mobspawn.core.config.DefaultConfig;
import me.fenlavel.mobspawn.core.config.mob.MobManager;
import me.fenlavel.mobspawn.core.gui.GuiEditMob;
import me.fenlavel.mobspawn.core.gui.GuiHolder;
import me.fenlavel.mobspawn.core.gui.GuiListener;
import me.fenlavel.mobspawn.core.gui.SpawnerGui;
import me.fenlavel.mobspawn.core.spawn.autospawn.AutoSpawnManager;
import me.fenlavel.mobspawn.core.util.ChatClass;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.updateplugin.TaskDownloadFile;
import me.fenlavel.mobspawn.listener.ServerListener;
import me.fenlavel.mobspawn.listener.SpawnListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;

public class MobSpawnChange extends JavaPlugin {

	/**
	 * Null until onEnable runs, so getInstance returns null before then.
	 */
	private static MobSpawnChange pl;

	/**
	 * Written with & color codes; each message here passes it through Util.ChatColor with "&".
	 */
	public static String title_prefix = "&b&l[MobSpawnChange]";

	private DefaultConfig dc;
	private DataConfig datac;
	/**
	 * World name to that world's spawn rules; because lookups go by name, two World objects with
	 * the same name share one entry.
	 */
	private HashMap<String, DisableSpawn> disable_spawn;
	private AutoSpawnManager apm;
	private GuiEditMob guiEditMob;
	private ChatClass chatclass;
	private SpawnerGui spawnerGui;
	private MobManager mm;
	// ------ Khai bao version server
	private static Enums.ServerVersion serverVersion = null;
	// -------------------- Khai bao cac command -----------------------
	private ArrayList<BaseCommand> cmd = new ArrayList<>();

	public void onEnable() {
		// Set first, so getInstance returns this plugin for the rest of startup.
		pl = this;
		// ------------------- Load base plugin-----------------------
		serverVersion = Enums.ServerVersion.fromString(Util.getServerVersion());

		// A version containing "-SNAPSHOT" prints a warning and then blocks enabling for five
		// seconds; an interrupt only prints a message and enabling goes on.
		if (getDescription().getVersion().contains("-SNAPSHOT")) {
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.DARK_RED + "----------------------------------------------------------------------");
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Bạn đang sử dụng phiên bản thử nghiệm, sẽ có lỗi hay xảy ra");
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Và phiên bản thử nghiệm này sẽ không được hỗ trợ");
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Vì thế bạn vẫn nên dùng phiên bản chính thức !");
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Được rồi, plugin sẽ chạy sau 5 giây nữa");
			Bukkit.getServer().getConsoleSender()
					.sendMessage(ChatColor.DARK_RED + "----------------------------------------------------------------------");
			try {
				Thread.sleep(TimeUnit.SECONDS.toMillis(5));
			} catch (InterruptedException e) {
				Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Thôi bỏ đi, chạy thẳng tiến");
			}
		}

		new GuiItem();
		// addDisableSpawn writes into this map, so it must exist before config loading starts.
		disable_spawn = new HashMap<>();
		dc = new DefaultConfig(this);
		datac = new DataConfig(this);
		mm = new MobManager(this);
		apm = new AutoSpawnManager();
		mm.loadAllMob();
		dc.CreateDisableSpawn();// bat dau setup disable spawn
		guiEditMob = new GuiEditMob();
		spawnerGui = new SpawnerGui();
		loadCommand();

		Bukkit.getServer().getPluginManager().registerEvents(new ServerListener(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new SpawnListener(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new GuiListener(), this);
		chatclass = new ChatClass(this);
		datac.loadEntities();
		datac.loadSpawnBlock();
		apm.load();

		if (DefaultConfig.isUpdateChecker()) {
			new TaskDownloadFile();
		}
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "----------------------------------------------------------------------");
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Plugin load thành công ! Phiên bản NMS này dùng " + Util.getServerVersion() + " (" + serverVersion.getVersion() + ")");
		// isLowerVersion(v1_13) being false means the server is 1.13 or newer, which triggers the
		// extra warning.
		if (!serverVersion.isLowerVersion(Enums.ServerVersion.v1_13)) {
		    Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Server phiên bản này là 1.13+ ! Vì thế sẽ có xuất hiện lỗi !");
            Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Nếu thấy có lỗi thì báo cáo tại đây :" + ChatColor.GREEN + " https://forum.example/mobspawnchange/");
        }
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Plugin làm bởi Dev_Example !");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Đừng cài plugin này nếu cài đặt làm cho có !");
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Video tạo mob tại: https://www.youtube.com/watch?v=00000000000 !");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "----------------------------------------------------------------------");

		dc.loadMetrics();
	}

	private void loadCommand() {
		// Each CommandEnum value may yield no command; a null result is left out of the list.
		for (Enums.CommandEnum ce : Enums.CommandEnum.values()) {
			BaseCommand bc = ce.newBaseCommand();
			if (bc != null)
				cmd.add(bc);
		}
	}

	public void reloadAll() {
		// Clearing first drops worlds that were removed from the config, since the rebuild only
		// adds entries.
		disable_spawn.clear();
		// The file is re-read before loadConfig and CreateDisableSpawn, so both act on the current
		// contents.
		dc.reloadConfig();
		dc.loadConfig();
		dc.CreateDisableSpawn();
		mm.loadAllMob();
		// Saving before loading writes the current auto-spawn state out before load reads it back.
		// Entity data and spawn blocks are not reloaded here.
		apm.save();
		apm.load();
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "----------------------------------------------------------------------");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.GREEN + "Plugin load thành công ! Phiên bản NMS này dùng " + Util.getServerVersion());
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.GREEN + "Plugin load thành công ! Phiên bản server này dùng " + serverVersion.getVersion());
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "Làm bởi Dev_Example !");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Đừng cài plugin này nếu cài đặt làm cho có !");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Web plugin: " + ChatColor.UNDERLINE + getDescription().getWebsite());
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "----------------------------------------------------------------------");
	}

	public void onDisable() {
		closeInventory();
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "----------------------------------------------------------------------");
		Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.DARK_RED + "Plugin đã tắt !");
		Bukkit.getServer().getConsoleSender()
				.sendMessage(ChatColor.RED + "----------------------------------------------------------------------");
	}

	// ------------------ Hàm đóng giao diện người chơi nếu gui edit đang bật
	// lên------------
	@SuppressWarnings("deprecation")
	private void closeInventory() {

		// Each player is handled in its own try block, so a failure for one player does not stop
		// the others from being closed.
		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			try {
				InventoryView view = p.getOpenInventory();
				if (view == null)
					continue;
				Inventory in = view.getTopInventory();
				if (in == null)
					continue;
				// Only views whose top inventory belongs to a GuiHolder are closed; other open
				// inventories stay as they are.
				if (in.getHolder() != null && in.getHolder() instanceof GuiHolder) {
					p.closeInventory();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// ----------------- Disable Spawn
	// --------------------------------------------------
	public boolean IsitDisableWorldSpawn(World world) {
		// Returns false for a null or empty map and for a null world; otherwise it only tests
		// whether the world's name has an entry.
		if (disable_spawn == null || disable_spawn.isEmpty())
			return false;
		if (world == null)
			return false;
		return disable_spawn.containsKey(world.getName());
	}

	public DisableSpawn GetSettingSpawn(World world) {
		// Returns null when the world has no entry. The world must not be null, since its name is
		// read.
		return disable_spawn.get(world.getName());
	}

	// ------------- Các lệnh
	// -----------------------------------------------------------------------
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Both names share one handler; returning false only for other commands lets the server
		// show their usage.
		if (cmd.getName().equalsIgnoreCase("mobspawnchange") || cmd.getName().equalsIgnoreCase("msc")) {
			// The bare command needs admin.* or admin.help, as subcommands need admin.* or their
			// own permission.
			if (args == null || args.length <= 0) {
				if (Util.hasPermisson(sender, "mobspawnchange.admin.*")
						|| Util.hasPermisson(sender, "mobspawnchange.admin.help")) {
					SeedMessageHelpCommand(sender);
					return true;
				} else {
					sender.sendMessage(Util.ChatColor("&", title_prefix + " &cKhông có quyền !"));
					return true;
				}
			} else if (args.length >= 1) {
				// The parameter cmd hides the field here, so the subcommand list is reached
				// through this.cmd. The first argument must match a command string exactly, case
				// included, and an unmatched one still returns true with no reply.
				for (BaseCommand bc : this.cmd) {
					if (bc.getCmd().getStringCmd().equals(args[0])) {
						if (Util.hasPermisson(sender, "mobspawnchange.admin.*")
								|| bc.checkPermission(sender)) {
							boolean check = bc.execute(sender, args);
							// A false result from execute sends the full help listing.
							if (!check)
								SeedMessageHelpCommand(sender);
						} else {
							sender.sendMessage(Util.ChatColor("&", title_prefix + " &cKhông có quyền !"));
							return true;
						}
					}
				}
				return true;
			}
		}
		return false;

	}

	public void OpenEdit(CommandSender sender) {
		if (sender instanceof Player) {
			guiEditMob.OpenEdit((Player) sender, 0);
		} else {
			sender.sendMessage(Util.ChatColor("&",
					title_prefix + "&c Không thể mở gui edit, vì bạn không phải là người chơi !"));
			return;
		}
	}

	// ----------------- Lệnh giúp đỡ
	// --------------------------------------------------------------------
	private void SeedMessageHelpCommand(CommandSender sender) {
		// Here cmd is the field, so every loaded subcommand gets one help line.
		for (BaseCommand bc : cmd) {
			sender.sendMessage(
					Util.ChatColor("&", title_prefix + "&a /" + bc.exampleArgs() + " - &e" + bc.getDescription()));
		}
	}

	// ----------------- Lệnh tự điền
	// --------------------------------------------------------------------
	public List<String> onTabComplete(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		List<String> liststring = new ArrayList<>();

		if (cmd.getName().equalsIgnoreCase("mobspawnchange")) { // command 1
			// Only holders of mobspawnchange.admin.* get first-argument suggestions. An empty
			// argument lists every command string; otherwise the match is by prefix in any case,
			// so "RE" matches any string starting with "re".
			if (args.length == 1) {
				if (!Util.hasPermisson(sender, "mobspawnchange.admin.*")) {
					return liststring;
				}
				if (!args[0].equals("")) {
					for (Enums.CommandEnum typecmd : Enums.CommandEnum.values()) {
						if (typecmd.getStringCmd().toLowerCase().startsWith(args[0].toLowerCase())) {
							liststring.add(typecmd.getStringCmd());
						}
					}
				} else {
					for (Enums.CommandEnum typecmd : Enums.CommandEnum.values()) {
						liststring.add(typecmd.getStringCmd());
					}
				}
			} else if (args.length > 1) {
				// Later arguments go to the matching subcommand's getTabs, under the same
				// permission rule as onCommand.
				for (BaseCommand bc : this.cmd) {
					if (bc.getCmd().getStringCmd().equals(args[0])) {
						if (Util.hasPermisson(sender, "mobspawnchange.admin.*") || bc.checkPermission(sender)) {
							liststring = bc.getTabs(args);
						} else {
							return liststring;
						}
					}
				}
			}
			// Suggestions are returned in alphabetical order.
			if (!liststring.isEmpty())
				Collections.sort(liststring);
		}

		return liststring;
	}

	// ------------- VC Các class
	public ChatClass getChatClass() {
		return chatclass;
	}

	public void addDisableSpawn(String worldspawn, FileConfiguration fc) {
		// Replaces any earlier entry for the same world name, and the DisableSpawn constructor
		// parses fc at once.
		disable_spawn.put(worldspawn, new DisableSpawn(this, fc, worldspawn));
	}

	public List<DisableSpawn> getListDisableSpawn() {
		// Returns a copy, so callers cannot change the map through the list.
		return new ArrayList<DisableSpawn>(disable_spawn.values());
	}

	public DefaultConfig getDefaultConfig() {
		return dc;
	}

	public DataConfig getDataConfig() {
		return datac;
	}

	public SpawnerGui getSpawnerGui() {
		return spawnerGui;
	}

	public static Enums.ServerVersion getServerVersion() {
		return serverVersion;
	}

	public MobManager getMobManager() {
		return mm;
	}

	public AutoSpawnManager getAutoSpawnManager() {
		return apm;
	}

	// ----------------------------------------------------------
	public static MobSpawnChange getInstance() {
		return pl;
	}
}
