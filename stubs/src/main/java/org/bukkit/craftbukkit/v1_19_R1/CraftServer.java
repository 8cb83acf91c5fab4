// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server. It runs in the working folder: loads the plug-ins whose plugin.yml is on
 * its class path and every jar in plugins/, has the world "world", and runs console lines (plug-in
 * commands and the verbs by which the console plays players and the world). Each line is followed
 * by one server tick.
 */
public class CraftServer implements Server {
	/**
	 * Raised by every reload; the plug-in reads it by reflection. Kept for the JVM, as a JVM runs
	 * one server: a plug-in may hold the first server it saw while tests start several in turn.
	 */
	public static int reloadCount;

	/** What a console verb does with its words (the verb's name left out). */
	public interface Verb {
		void run(String[] args) throws Exception;
	}

	private record VerbEntry(String usage, Verb verb) {
	}

	private final PrintStream out;
	private final List<String> capture = Collections.synchronizedList(new ArrayList<>());
	private volatile boolean capturing;
	private volatile boolean running = true;
	private boolean stopped;
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftPluginManager pluginManager = new CraftPluginManager();
	private final CraftConsoleSender console = new CraftConsoleSender(this);
	private final CraftScoreboard scoreboard = new CraftScoreboard();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<String, VerbEntry> verbs = new LinkedHashMap<>();
	private final Logger logger = Logger.getLogger("Minecraft");
	private final Handler logHandler = new Handler() {
		public void publish(LogRecord r) {
			String name = r.getLoggerName() == null || r.getLoggerName().equals("Minecraft") ? ""
					: "[" + r.getLoggerName() + "] ";
			print("[" + r.getLevel() + "] " + name + r.getMessage()
					+ (r.getThrown() == null ? "" : ": " + r.getThrown()));
			if (r.getThrown() != null)
				r.getThrown().printStackTrace();
		}

		public void flush() {
		}

		public void close() {
		}
	};

	private CraftServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers())
			root.removeHandler(h);
		root.addHandler(logHandler);
		addWorld(new CraftWorld("world", World.Environment.NORMAL));
		registerOwnVerbs();
		WorldVerbs.register(this);
	}

	/** Starts a server in the working folder and enables its plug-ins. */
	public static CraftServer start(PrintStream out) {
		CraftServer s = new CraftServer(out);
		s.loadPlugins();
		return s;
	}

	// ------------------------------------------------------------------ output

	/** One console line: to the output, and to the lines runLine is collecting. */
	public void print(String line) {
		synchronized (out) {
			out.println(line);
		}
		if (capturing)
			capture.add(line);
	}

	/**
	 * Runs one console line and one tick after it; returns every line printed meanwhile (for
	 * tests that drive the console in-process).
	 */
	public List<String> runLine(String line) {
		synchronized (capture) {
			capture.clear();
		}
		capturing = true;
		try {
			execute(line);
			if (!stopped)
				scheduler.tick();
		} finally {
			capturing = false;
		}
		synchronized (capture) {
			return new ArrayList<>(capture);
		}
	}

	private void execute(String line) {
		line = line.stripLeading();
		if (line.isEmpty() || line.startsWith("#") || stopped)
			return;
		// A tab line keeps its trailing space: "tab msc " completes an empty last word.
		String[] words = line.split("\\s+", line.matches("(as \\S+ )?tab .*") ? -1 : 0);
		VerbEntry v = verbs.get(words[0].toLowerCase(Locale.ROOT));
		if (v == null) {
			runCommandLine(console, line);
			return;
		}
		try {
			v.verb().run(Arrays.copyOfRange(words, 1, words.length));
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			print("Usage: " + words[0] + " " + v.usage() + (e.getMessage() == null ? "" : " (" + e.getMessage() + ")"));
		} catch (Exception e) {
			print("Error in " + words[0] + ": " + e);
			e.printStackTrace();
		}
	}

	public boolean isStopped() {
		return stopped;
	}

	public void registerVerb(String name, String usage, Verb verb) {
		verbs.put(name, new VerbEntry(usage, verb));
	}

	// ------------------------------------------------------------------ plug-ins

	/** A plug-in jar's own classes and files come before the server's. */
	private static final class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL jar, ClassLoader parent) {
			super(new URL[] { jar }, parent);
		}

		@Override
		public URL getResource(String name) {
			URL own = findResource(name);
			return own != null ? own : super.getResource(name);
		}
	}

	private record Source(PluginDescriptionFile description, ClassLoader loader) {
	}

	private List<Source> findPlugins() {
		List<Source> found = new ArrayList<>();
		try {
			ClassLoader cl = getClass().getClassLoader();
			Enumeration<URL> e = cl.getResources("plugin.yml");
			while (e.hasMoreElements()) {
				try (InputStream in = e.nextElement().openStream()) {
					found.add(new Source(new PluginDescriptionFile(in), cl));
				}
			}
			File[] jars = new File("plugins").listFiles((d, n) -> n.endsWith(".jar"));
			if (jars != null) {
				Arrays.sort(jars);
				for (File jar : jars) {
					try (JarFile jf = new JarFile(jar)) {
						if (jf.getEntry("plugin.yml") == null)
							continue;
						try (InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
							found.add(new Source(new PluginDescriptionFile(in),
									new PluginClassLoader(jar.toURI().toURL(), cl)));
						}
					}
				}
			}
		} catch (IOException ex) {
			print("Could not read plug-ins: " + ex);
		}
		return found;
	}

	private void loadPlugins() {
		List<JavaPlugin> loaded = new ArrayList<>();
		// Plug-ins are loaded and enabled in the order found: the class path first, then jars by
		// file name. There is no sorting by depend or softdepend, as a real server does.
		for (Source s : findPlugins()) {
			PluginDescriptionFile d = s.description();
			try {
				JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, s.loader()).getDeclaredConstructor()
						.newInstance();
				File folder = new File("plugins", d.getName());
				p.init(d, folder, s.loader());
				pluginManager.add(p);
				d.getCommands().forEach((name, map) -> {
					PluginCommand c = new PluginCommand(name, p);
					commands.put(name.toLowerCase(Locale.ROOT), c);
					if (map.get("aliases") instanceof List<?> l)
						l.forEach(a -> commands.putIfAbsent(String.valueOf(a).toLowerCase(Locale.ROOT), c));
				});
				loaded.add(p);
			} catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
				print("Could not load plug-in " + d.getName() + ": " + e);
				e.printStackTrace();
			}
		}
		for (JavaPlugin p : loaded) {
			print("[" + p.getName() + "] Enabling " + p.getDescription().getFullName());
			try {
				p.setEnabled(true);
			} catch (Throwable t) {
				print("Error occurred while enabling " + p.getDescription().getFullName() + ": " + t);
				t.printStackTrace();
				disable(p);
			}
		}
		print("Done! " + loaded.size() + " plug-in(s) loaded. Type a command, a verb or \"help\".");
	}

	private void disable(Plugin p) {
		if (!p.isEnabled())
			return;
		pluginManager.callEvent(new PluginDisableEvent());
		try {
			((JavaPlugin) p).setEnabled(false);
		} catch (Throwable t) {
			print("Error occurred while disabling " + p.getName() + ": " + t);
			t.printStackTrace();
		}
		scheduler.cancelTasks(p);
		org.bukkit.event.HandlerList.unregisterAll(p);
		worlds.values().forEach(w -> ((CraftWorld) w).removeMetadata(p));
	}

	private void disablePlugins() {
		List<Plugin> list = new ArrayList<>(Arrays.asList(pluginManager.getPlugins()));
		Collections.reverse(list);
		list.forEach(this::disable);
	}

	/** As a real reload: the count goes up, plug-ins are disabled while running, then loaded anew. */
	public void reload() {
		reloadCount++;
		disablePlugins();
		pluginManager.clear();
		commands.clear();
		loadPlugins();
	}

	/** Disables the plug-ins after the server says it is no longer running. */
	public void stop() {
		if (stopped)
			return;
		running = false;
		disablePlugins();
		scheduler.shutdown();
		stopped = true;
		print("Server stopped.");
	}

	// ------------------------------------------------------------------ commands

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String label = words[0].toLowerCase(Locale.ROOT);
		if (label.equals("say")) {
			print("[" + sender.getName() + "] " + String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
			return true;
		}
		PluginCommand c = commands.get(label);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
			return false;
		}
		// A command of a disabled plug-in just returns false here, with no message, where a real
		// server throws a CommandException.
		if (!c.getPlugin().isEnabled())
			return false;
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			// When onCommand returns false, this sends only "/" and the label. A real server sends
			// the command's usage text from plugin.yml instead.
			if (!c.getPlugin().onCommand(sender, c, label, args))
				sender.sendMessage("/" + label);
		} catch (Throwable t) {
			print("Unhandled exception executing command '" + commandLine + "' in plugin " + c.getPlugin().getName()
					+ ": " + t);
			t.printStackTrace();
		}
		return true;
	}

	/** The completions for a partly typed command line (the last word may be empty). */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		PluginCommand c = commands.get(words[0].toLowerCase(Locale.ROOT));
		if (c == null || !c.getPlugin().isEnabled())
			return List.of();
		List<String> r = c.getPlugin().onTabComplete(sender, c, words[0], Arrays.copyOfRange(words, 1, words.length));
		return r == null ? List.of() : r;
	}

	private void runCommandLine(CommandSender sender, String line) {
		if (line.startsWith("tab ")) {
			print("[tab] " + String.join(", ", tabComplete(sender, line.substring(4))));
			return;
		}
		dispatchCommand(sender, line);
	}

	// ------------------------------------------------------------------ Server

	public String getName() {
		return "StandIn";
	}

	public String getVersion() {
		return "stand-in (MC: 1.19.2)";
	}

	public boolean getOnlineMode() {
		return false;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * These are only the players who joined during this run, unlike a real server, which also
	 * returns players known from earlier sessions.
	 */
	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase(Locale.ROOT));
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return logger;
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public void addWorld(World w) {
		worlds.put(w.getName(), w);
	}

	public Inventory createInventory(InventoryHolder owner, int size) {
		return new CraftInventory(owner, size, "Chest");
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(owner, size, title);
	}

	public CraftScoreboard getMainScoreboard() {
		return scoreboard;
	}

	/** Reflected by the plug-in: the Minecraft server, which answers isRunning(). */
	public CraftServer getServer() {
		return this;
	}

	/** Reflected by the plug-in: whether the server this JVM runs now is running (see reloadCount). */
	public boolean isRunning() {
		return ((CraftServer) Bukkit.getServer()).running;
	}

	// ------------------------------------------------------------------ items for the console

	/** A stack in one line: type, amount, name, lore, enchantments and tags. */
	public static String describe(ItemStack i) {
		if (i == null || i.getType() == Material.AIR)
			return "empty";
		StringBuilder sb = new StringBuilder(i.getType().name()).append(" x").append(i.getAmount());
		if (i.getDurability() != 0)
			sb.append(" data=").append(i.getDurability());
		if (i.hasItemMeta()) {
			ItemMeta m = i.getItemMeta();
			if (m.hasDisplayName())
				sb.append(" name=\"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
			if (m.hasLore())
				sb.append(" lore=").append(m.getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList()));
			if (m.hasEnchants()) {
				Map<String, Integer> en = new LinkedHashMap<>();
				for (Map.Entry<Enchantment, Integer> e : m.getEnchants().entrySet())
					en.put(e.getKey().getName(), e.getValue());
				sb.append(" ench=").append(en);
			}
			org.bukkit.persistence.PersistentDataContainer c = m.getPersistentDataContainer();
			if (!c.isEmpty()) {
				Map<String, Object> tags = new LinkedHashMap<>();
				for (org.bukkit.NamespacedKey k : c.getKeys())
					tags.put(k.toString(), c.get(k, org.bukkit.persistence.PersistentDataType.STRING));
				sb.append(" tags=").append(tags);
			}
			if (m instanceof org.bukkit.inventory.meta.PotionMeta pm && pm.hasCustomEffects())
				sb.append(" effects=").append(pm.getCustomEffects());
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ verbs: players, server

	/** The online player of that name, for the verbs; a usage error when there is none. */
	Player player(String name) {
		Player p = getPlayerExact(name);
		if (p == null)
			throw new IllegalArgumentException("no player " + name);
		return p;
	}

	private void registerOwnVerbs() {
		registerVerb("help", "", a -> verbs.forEach((n, v) -> print("  " + n + " " + v.usage())));
		registerVerb("tick", "[N]", a -> {
			int n = a.length > 0 ? Integer.parseInt(a[0]) : 1;
			for (int i = 0; i < n; i++)
				scheduler.tick();
		});
		registerVerb("stop", "", a -> stop());
		registerVerb("reload", "", a -> reload());
		registerVerb("join", "<player> [op]", a -> {
			String name = a[0];
			Player p = players.get(name.toLowerCase(Locale.ROOT));
			if (p == null) {
				p = CraftPlayer.create(name, new Location(getWorld("world"), 0.5, 64, 0.5), a.length > 1 && a[1].equals("op"));
				players.put(name.toLowerCase(Locale.ROOT), p);
			}
			((CraftWorld) getWorld("world")).addEntity(p);
			pluginManager.callEvent(new PlayerJoinEvent(p));
			print(name + " joined the game" + (p.isOp() ? " (op)" : ""));
		});
		registerVerb("as", "<player> <command line>", a -> {
			if (a.length < 2)
				throw new IllegalArgumentException();
			runCommandLine(player(a[0]), String.join(" ", Arrays.copyOfRange(a, 1, a.length)));
		});
		registerVerb("tab", "<command line>", a -> runCommandLine(console, "tab " + String.join(" ", a)));
		registerVerb("perm", "<player> <node>", a -> {
			((CraftPlayer) CraftEntity.of(player(a[0]))).grant(a[1]);
			print(a[0] + " now has " + a[1]);
		});
		registerVerb("chat", "<player> <text>", a -> {
			Player p = player(a[0]);
			String msg = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, msg);
			pluginManager.callEvent(e);
			if (!e.isCancelled())
				print("<" + p.getName() + "> " + e.getMessage());
		});
		registerVerb("hold", "<player> <material> [amount] [offhand]", a -> {
			Player p = player(a[0]);
			Material m = Material.matchMaterial(a[1]);
			if (m == null)
				throw new IllegalArgumentException("no material " + a[1]);
			ItemStack item = new ItemStack(m, a.length > 2 ? Integer.parseInt(a[2]) : 1);
			if (a.length > 3 && a[3].equalsIgnoreCase("offhand"))
				p.getInventory().setItemInOffHand(item);
			else
				p.getInventory().setItemInMainHand(item);
			print(p.getName() + " holds " + describe(item));
		});
		registerVerb("gamemode", "<player> <mode>", a -> {
			player(a[0]).setGameMode(GameMode.valueOf(a[1].toUpperCase(Locale.ROOT)));
			print(a[0] + " is in " + a[1].toUpperCase(Locale.ROOT));
		});
		registerVerb("team", "<player> <team>", a -> {
			scoreboard.team(a[1]).addEntry(player(a[0]).getName());
			print(a[0] + " is in team " + a[1]);
		});
		registerVerb("look", "<player> <x> <y> <z>", a -> {
			Player p = player(a[0]);
			((CraftPlayer) CraftEntity.of(p)).lookAt(new Location(p.getWorld(), Integer.parseInt(a[1]),
					Integer.parseInt(a[2]), Integer.parseInt(a[3])));
			print(a[0] + " looks at " + a[1] + " " + a[2] + " " + a[3]);
		});
		registerVerb("inv", "<player>", a -> {
			Player p = player(a[0]);
			Inventory own = p.getInventory();
			print(p.getName() + "'s inventory:");
			for (int i = 0; i < own.getSize(); i++)
				if (own.getItem(i) != null)
					print("  " + i + ": " + describe(own.getItem(i)));
			InventoryView v = p.getOpenInventory();
			Inventory top = v.getTopInventory();
			if (top.getHolder() == null && top.getSize() == 5 && "Crafting".equals(v.getTitle())) {
				print("open view: none");
				return;
			}
			print("open view: \"" + ChatColor.stripColor(v.getTitle()) + "\" (" + top.getSize() + " slots, raw "
					+ top.getSize() + "-" + (v.countSlots() - 1) + " are the player's)");
			for (int i = 0; i < top.getSize(); i++)
				if (top.getItem(i) != null)
					print("  [" + i + "] " + describe(top.getItem(i)));
			if (v.getCursor() != null)
				print("cursor: " + describe(v.getCursor()));
		});
		registerVerb("click", "<player> <rawSlot> [LEFT|RIGHT|SHIFT_LEFT|SHIFT_RIGHT|MIDDLE]", a -> {
			Player p = player(a[0]);
			int raw = Integer.parseInt(a[1]);
			ClickType type = a.length > 2 ? ClickType.valueOf(a[2].toUpperCase(Locale.ROOT)) : ClickType.LEFT;
			InventoryView v = p.getOpenInventory();
			InventoryClickEvent e = new InventoryClickEvent(v, raw, type);
			pluginManager.callEvent(e);
			if (e.isCancelled()) {
				print("click cancelled");
				return;
			}
			if (p.getOpenInventory() == v && v.getInventory(raw) != null) {
				ItemStack slot = v.getItem(raw);
				v.setItem(raw, v.getCursor());
				v.setCursor(slot);
			}
			print("click done" + (v.getCursor() == null ? "" : "; cursor: " + describe(v.getCursor())));
		});
		registerVerb("close", "<player>", a -> {
			player(a[0]).closeInventory();
			print(a[0] + " closed the view");
		});
	}
}
