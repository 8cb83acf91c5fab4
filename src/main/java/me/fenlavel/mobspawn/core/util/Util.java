package me.fenlavel.mobspawn.core.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.MobSpawnChange;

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
		Class<?> c = getNMSClass(name);
		return c == null ? null : Array.newInstance(c, size);
	}

	/**
	 * A new array of the net.minecraft class (1.17 and later) with the given length, or null when
	 * the class is absent. Never throws.
	 */
	public static Object createNMS1_17ArrayObject(String name, int size) {
		Class<?> c = getNMClass1_17(name);
		return c == null ? null : Array.newInstance(c, size);
	}

	/**
	 * org.bukkit.craftbukkit.<version>.<name>, e.g. "inventory.CraftItemStack". Returns null when
	 * the class is absent.
	 */
	public static Class<?> getOBCClass(String name) {
		try {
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
		DataSpawn ds = MobSpawnChange.getInstance().getMobManager().getDataSpawn(type);
		return ds == null ? null : ds.getData(name);
	}

	// ----------------- Location --------------------------------------------------

	/**
	 * "world,x,y,z" with block coordinates, so the text holds no '.' and can be a config key.
	 */
	public static String setLocWithOutYP(Location loc) {
		return loc.getWorld().getName() + LOC_SEPARATOR + loc.getBlockX() + LOC_SEPARATOR + loc.getBlockY()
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
		return loc.getWorld().getName() + LOC_SEPARATOR + loc.getX() + LOC_SEPARATOR + loc.getY()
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
	 * Fills numbers from the fields after the world name and returns that world. Returns null when
	 * the field count, a number or the world is wrong.
	 */
	private static World readLoc(String s, double[] numbers) {
		String[] split = s.split(LOC_SEPARATOR);
		if (split.length != numbers.length + 1)
			return null;
		try {
			for (int i = 0; i < numbers.length; i++)
				numbers[i] = Double.parseDouble(split[i + 1]);
		} catch (NumberFormatException ex) {
			return null;
		}
		return Bukkit.getWorld(split[0]);
	}

	// ----------------- Message ---------------------------------------------------

	/**
	 * Translates colour codes written with altchar (usually "&"). A missing text (a config key
	 * that is not set) stays null.
	 */
	public static String ChatColor(String altchar, String text) {
		return text == null ? null : ChatColor.translateAlternateColorCodes(altchar.charAt(0), text);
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
		sender.sendMessage(ChatColor("&", prefix ? MobSpawnChange.title_prefix + " " + text : text));
	}

	public static boolean hasPermisson(CommandSender sender, String permission) {
		return sender.hasPermission(permission);
	}

	// ----------------- Item ------------------------------------------------------

	/**
	 * Sets the display name (exactly as given) and the lore of item itself, and returns that same
	 * item. Without lore lines the lore is removed.
	 */
	public static ItemStack setItem(ItemStack item, String name, String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore.length > 0 ? new ArrayList<String>(Arrays.asList(lore)) : null);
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
		String name = MobSpawnChange.getInstance().getDefaultConfig().getSpawnEggName();
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.YELLOW + "Loại mob: " + ChatColor.WHITE + type.name());
		lore.add(ChatColor.YELLOW + "Tên: " + ChatColor.WHITE + change.getName());
		if (!change.getCustomName().isEmpty())
			lore.add(ChatColor.YELLOW + "Tên hiển thị: " + ChatColor.RESET + change.getCustomName());
		// Below 1.14 the tag comes back on a copy, so the returned stack is the one to give.
		ItemStack item = NBTTags.saveSpawnChange(setItem(getSpawnEgg(type), name, lore.toArray(new String[0])), change);
		item.setAmount(amount);
		Map<Integer, ItemStack> left = p.getInventory().addItem(item);
		for (ItemStack drop : left.values())
			p.getWorld().dropItemNaturally(p.getLocation(), drop);
	}

	/**
	 * Empties the hand slot: OFF_HAND clears the off hand, anything else the main hand.
	 */
	public static void clearItemInHand(Player p, EquipmentSlot slot) {
		PlayerInventory inv = p.getInventory();
		if (slot == EquipmentSlot.OFF_HAND)
			inv.setItemInOffHand(null);
		else
			inv.setItemInMainHand(null);
	}

	private static Material getSpawnEggMaterial(EntityType type) {
		Material material = Material.matchMaterial(type.name() + "_SPAWN_EGG");
		// Types whose egg has another name.
		if (material == null && type.name().equals("MUSHROOM_COW"))
			material = Material.matchMaterial("MOOSHROOM_SPAWN_EGG");
		// Generic egg: the single MONSTER_EGG below 1.13, else the pig's egg.
		if (material == null)
			material = Material.matchMaterial("MONSTER_EGG");
		return material != null ? material : Material.matchMaterial("PIG_SPAWN_EGG");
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
		Class<? extends Entity> c = type.getEntityClass();
		return c != null && AbstractHorse.class.isAssignableFrom(c);
	}

	/**
	 * True when the type's name is exactly one of names.
	 */
	public static boolean checkMob(EntityType type, String... names) {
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

	public static boolean isDouble(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
}
