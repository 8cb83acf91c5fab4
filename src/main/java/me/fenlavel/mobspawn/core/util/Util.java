package me.fenlavel.mobspawn.core.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.config.mob.MobManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Static helpers shared by the whole plugin: reflection lookups for NMS/OBC, messages, items,
 * locations and small checks on mob types.
 */
public class Util {

	/**
	 * Separator of every location text written here. YAML keeps a comma inside a plain string, and
	 * unlike '.' it does not split a config path.
	 */
	private static final String LOC_SEPARATOR = ",";

	/**
	 * Mob types that a water bucket can pick up.
	 */
	private static final String[] WATER_BUCKET_MOBS = new String[] { "COD", "SALMON", "PUFFERFISH", "TROPICAL_FISH",
			"AXOLOTL", "TADPOLE" };

	// ----------------- Reflection (NMS / OBC) ------------------------------------

	/**
	 * Returns e.g. v1_19_R1: the last part of the package of the running server class
	 * (org.bukkit.craftbukkit.v1_19_R1.CraftServer).
	 */
	public static String getServerVersion() {
		String name = Bukkit.getServer().getClass().getName();
		int lastdot = name.lastIndexOf('.');
		if (lastdot < 0)
			return "";
		String pack = name.substring(0, lastdot);
		return pack.substring(pack.lastIndexOf('.') + 1);
	}

	/**
	 * net.minecraft.server.<version>.<name> (below 1.17). Returns null when the class is absent and
	 * never throws, because NMS calls it from its static initializer.
	 */
	public static Class<?> getNMSClass(String name) {
		try {
			if (name == null)
				return null;
			return Class.forName("net.minecraft.server." + getServerVersion() + "." + name);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * net.minecraft.<name> (1.17 and later), e.g. "world.entity.EntityLiving". Returns null when the
	 * class is absent and never throws.
	 */
	public static Class<?> getNMClass1_17(String name) {
		try {
			if (name == null)
				return null;
			return Class.forName("net.minecraft." + name);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * A new array of the NMS class (below 1.17) with the given length, or null when the class is
	 * absent. Never throws.
	 */
	public static Object createNMSArrayObject(String name, int size) {
		try {
			Class<?> c = getNMSClass(name);
			if (c == null)
				return null;
			return Array.newInstance(c, size);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * A new array of the net.minecraft class (1.17 and later) with the given length, or null when
	 * the class is absent. Never throws.
	 */
	public static Object createNMS1_17ArrayObject(String name, int size) {
		try {
			Class<?> c = getNMClass1_17(name);
			if (c == null)
				return null;
			return Array.newInstance(c, size);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * org.bukkit.craftbukkit.<version>.<name>, e.g. "inventory.CraftItemStack". Returns null when
	 * the class is absent.
	 */
	public static Class<?> getOBCClass(String name) {
		try {
			if (name == null)
				return null;
			return Class.forName("org.bukkit.craftbukkit." + getServerVersion() + "." + name);
		} catch (Throwable t) {
			return null;
		}
	}

	// ----------------- SpawnChange -----------------------------------------------

	/**
	 * Same as MobManager.fromInfo: "TYPE/name" to its SpawnChange.
	 */
	public static DataSpawn.SpawnChange getSpawnChange(String string) {
		return MobSpawnChange.getInstance().getMobManager().fromInfo(string);
	}

	/**
	 * The entry called name under the type, or null when the type or the name is not loaded.
	 */
	public static DataSpawn.SpawnChange getSpawnChange(EntityType type, String name) {
		if (type == null || name == null)
			return null;
		MobSpawnChange plugin = MobSpawnChange.getInstance();
		if (plugin == null)
			return null;
		MobManager mm = plugin.getMobManager();
		if (mm == null)
			return null;
		DataSpawn ds = mm.getDataSpawn(type);
		if (ds == null)
			return null;
		return ds.getData(name);
	}

	// ----------------- Location --------------------------------------------------

	/**
	 * "world,x,y,z" with block coordinates, so the text holds no '.' and can be a config key.
	 */
	public static String setLocWithOutYP(Location loc) {
		if (loc == null)
			return null;
		World w = loc.getWorld();
		return (w != null ? w.getName() : "") + LOC_SEPARATOR + loc.getBlockX() + LOC_SEPARATOR + loc.getBlockY()
				+ LOC_SEPARATOR + loc.getBlockZ();
	}

	/**
	 * Reads "world,x,y,z" (decimals allowed). Returns null for bad input or an unknown world.
	 */
	public static Location getLocWithOutYP(String s) {
		double[] numbers = new double[3];
		World w = readLoc(s, numbers);
		if (w == null)
			return null;
		return new Location(w, numbers[0], numbers[1], numbers[2]);
	}

	/**
	 * "world,x,y,z,yaw,pitch" with the full coordinates; getLoc reads it back.
	 */
	public static String setLoc(Location loc) {
		if (loc == null)
			return null;
		World w = loc.getWorld();
		return (w != null ? w.getName() : "") + LOC_SEPARATOR + loc.getX() + LOC_SEPARATOR + loc.getY()
				+ LOC_SEPARATOR + loc.getZ() + LOC_SEPARATOR + loc.getYaw() + LOC_SEPARATOR + loc.getPitch();
	}

	/**
	 * Reads "world,x,y,z,yaw,pitch" from setLoc. Returns null for bad input or an unknown world.
	 */
	public static Location getLoc(String s) {
		double[] numbers = new double[5];
		World w = readLoc(s, numbers);
		if (w == null)
			return null;
		return new Location(w, numbers[0], numbers[1], numbers[2], (float) numbers[3], (float) numbers[4]);
	}

	/**
	 * Fills numbers from the last fields of s and returns the world named by the fields before
	 * them (a world name may itself hold the separator). Returns null when anything is wrong.
	 */
	private static World readLoc(String s, double[] numbers) {
		if (s == null)
			return null;
		try {
			String[] split = s.split(LOC_SEPARATOR, -1);
			int count = numbers.length;
			if (split.length < count + 1)
				return null;
			int first = split.length - count;
			for (int i = 0; i < count; i++) {
				double d = Double.parseDouble(split[first + i].trim());
				if (Double.isNaN(d) || Double.isInfinite(d))
					return null;
				numbers[i] = d;
			}
			String world = String.join(LOC_SEPARATOR, Arrays.copyOfRange(split, 0, first));
			if (world.isEmpty())
				return null;
			return Bukkit.getWorld(world);
		} catch (Exception ex) {
			return null;
		}
	}

	// ----------------- Message ---------------------------------------------------

	/**
	 * Translates colour codes written with altchar (usually "&").
	 */
	public static String ChatColor(String altchar, String text) {
		if (text == null)
			return null;
		char c = (altchar == null || altchar.isEmpty()) ? '&' : altchar.charAt(0);
		return ChatColor.translateAlternateColorCodes(c, text);
	}

	/**
	 * Sends text with the plugin prefix in front; '&' codes are translated.
	 */
	public static void sendMessage(CommandSender sender, String text) {
		sendMessage(sender, text, true);
	}

	/**
	 * Sends text, with the plugin prefix in front only when prefix is true; '&' codes are
	 * translated.
	 */
	public static void sendMessage(CommandSender sender, String text, boolean prefix) {
		if (sender == null || text == null)
			return;
		sender.sendMessage(ChatColor("&", prefix ? MobSpawnChange.title_prefix + " " + text : text));
	}

	public static boolean hasPermisson(CommandSender sender, String permission) {
		if (sender == null || permission == null)
			return false;
		return sender.hasPermission(permission);
	}

	// ----------------- Item ------------------------------------------------------

	/**
	 * Sets the display name (exactly as given) and the lore of item itself, and returns that same
	 * item. Without lore lines the lore is removed.
	 */
	public static ItemStack setItem(ItemStack item, String name, String... lore) {
		if (item == null)
			return null;
		ItemMeta meta = item.getItemMeta();
		if (meta == null)
			return item;
		meta.setDisplayName(name);
		if (lore != null && lore.length > 0)
			meta.setLore(new ArrayList<String>(Arrays.asList(lore)));
		else
			meta.setLore(null);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * A new spawn egg of the type (<TYPE>_SPAWN_EGG, or a generic egg when the type has none).
	 */
	public static ItemStack getSpawnEgg(EntityType type) {
		return new ItemStack(getSpawnEggMaterial(type), 1);
	}

	/**
	 * Gives the player amount spawn eggs of type, named from the config, with lore (SpawnListener
	 * only reads eggs that have lore) and tagged with the SpawnChange. What does not fit in the
	 * inventory is dropped at the player's feet.
	 */
	public static void GiveItemSpawnEgg(Player p, EntityType type, DataSpawn.SpawnChange change, int amount) {
		if (p == null || type == null || change == null || amount <= 0)
			return;
		String name = MobSpawnChange.getInstance().getDefaultConfig().getSpawnEggName();
		if (name == null)
			name = "&a&lMobSpawnChange Spawn Egg";
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.YELLOW + "Loại mob: " + ChatColor.WHITE + type.name());
		lore.add(ChatColor.YELLOW + "Tên: " + ChatColor.WHITE + change.getName());
		if (change.getCustomName() != null && !change.getCustomName().isEmpty())
			lore.add(ChatColor.YELLOW + "Tên hiển thị: " + ChatColor.RESET + change.getCustomName());
		ItemStack item = setItem(getSpawnEgg(type), ChatColor("&", name), lore.toArray(new String[0]));
		// Below 1.14 the tag comes back on a copy, so the returned stack is the one to give.
		ItemStack tagged = NBTTags.saveSpawnChange(item, change);
		if (tagged != null)
			item = tagged;
		item.setAmount(amount);
		Map<Integer, ItemStack> left = p.getInventory().addItem(item);
		for (ItemStack drop : left.values())
			p.getWorld().dropItemNaturally(p.getLocation(), drop);
	}

	/**
	 * Empties the hand slot: OFF_HAND clears the off hand, anything else the main hand.
	 */
	public static void clearItemInHand(Player p, EquipmentSlot slot) {
		if (p == null)
			return;
		PlayerInventory inv = p.getInventory();
		if (slot == EquipmentSlot.OFF_HAND)
			inv.setItemInOffHand(null);
		else
			inv.setItemInMainHand(null);
	}

	private static Material getSpawnEggMaterial(EntityType type) {
		Material material = null;
		if (type != null) {
			material = Material.matchMaterial(type.name() + "_SPAWN_EGG");
			// Types whose egg has another name.
			if (material == null && type.name().equals("MUSHROOM_COW"))
				material = Material.matchMaterial("MOOSHROOM_SPAWN_EGG");
			if (material == null && type.name().equals("SNOWMAN"))
				material = Material.matchMaterial("SNOW_GOLEM_SPAWN_EGG");
		}
		// Generic egg: the single MONSTER_EGG below 1.13, a spawn egg that exists in every newer
		// version otherwise.
		if (material == null)
			material = Material.matchMaterial("MONSTER_EGG");
		if (material == null)
			material = Material.matchMaterial("PIG_SPAWN_EGG");
		if (material == null)
			material = Material.EGG;
		return material;
	}

	// ----------------- Mob checks ------------------------------------------------

	/**
	 * True only for horses that can be tamed (every AbstractHorse).
	 */
	public static boolean isHorse(Entity e) {
		return e instanceof AbstractHorse && e instanceof Tameable;
	}

	/**
	 * True when the type's entity class is a kind of horse.
	 */
	public static boolean isAHorse(EntityType type) {
		if (type == null)
			return false;
		Class<? extends Entity> c = type.getEntityClass();
		return c != null && AbstractHorse.class.isAssignableFrom(c);
	}

	/**
	 * True when the type's name is exactly one of names.
	 */
	public static boolean checkMob(EntityType type, String... names) {
		if (type == null || names == null)
			return false;
		for (String name : names) {
			if (type.name().equals(name))
				return true;
		}
		return false;
	}

	public static boolean canPickUpByWaterBukket(EntityType type) {
		return checkMob(type, WATER_BUCKET_MOBS);
	}

	// ----------------- Number ----------------------------------------------------

	public static boolean itDouble(String s) {
		if (s == null)
			return false;
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isInt(String s) {
		if (s == null)
			return false;
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
