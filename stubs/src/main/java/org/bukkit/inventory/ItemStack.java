// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of one material; its name, lore, enchantments and tags live in its ItemMeta. */
public class ItemStack implements Cloneable, ConfigurationSerializable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		if (stack.meta != null)
			meta = stack.meta.clone();
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** 1 for tools, armour, potions and filled buckets; 16 for eggs and pearls; else 64. */
	public int getMaxStackSize() {
		String n = type.name();
		if (n.matches(".*(_SWORD|_AXE|_HELMET|_CHESTPLATE|_LEGGINGS|_BOOTS|POTION|_BUCKET)|BOW|CROSSBOW|SHIELD|SADDLE|TRIDENT"))
			return 1;
		return type == Material.EGG || type == Material.ENDER_PEARL || n.equals("BUCKET") ? 16 : 64;
	}

	@Deprecated
	public short getDurability() {
		return durability;
	}

	/** A copy of the meta (a fresh one when the stack has none); AIR has none. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR)
			return null;
		return meta == null ? CraftMetaItem.forType(type) : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.equals(CraftMetaItem.forType(type));
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		// This stub always returns true and stores any meta, while Bukkit returns false for a meta
		// that does not fit the material.
		return true;
	}

	public void addUnsafeEnchantment(Enchantment ench, int level) {
		// For AIR getItemMeta gives null here, so the next line throws, while Bukkit skips adding
		// the enchantment in that case.
		ItemMeta m = getItemMeta();
		m.addEnchant(ench, level, true);
		setItemMeta(m);
	}

	public int removeEnchantment(Enchantment ench) {
		ItemMeta m = getItemMeta();
		int level = m.getEnchantLevel(ench);
		m.removeEnchant(ench);
		setItemMeta(m);
		return level;
	}

	public boolean containsEnchantment(Enchantment ench) {
		return meta != null && meta.hasEnchant(ench);
	}

	/** Same material, damage and meta; the amount is not compared. */
	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && durability == stack.durability
				&& Objects.equals(getItemMeta(), stack.getItemMeta());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack s && amount == s.amount && isSimilar(s);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, getItemMeta());
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		// Bukkit also writes a data-version entry "v", which this stub leaves out.
		map.put("type", type.name());
		if (durability != 0)
			map.put("damage", (int) durability);
		if (amount != 1)
			map.put("amount", amount);
		if (hasItemMeta())
			map.put("meta", meta);
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> args) {
		Material m = Material.matchMaterial(String.valueOf(args.get("type")));
		ItemStack stack = new ItemStack(m == null ? Material.AIR : m,
				args.get("amount") instanceof Number n ? n.intValue() : 1,
				(short) (args.get("damage") instanceof Number d ? d.intValue() : 0));
		if (args.get("meta") instanceof ItemMeta im)
			stack.setItemMeta(im);
		return stack;
	}
}
