// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

/** An item's name, lore, enchantments, flags and tags. */
@SerializableAs("ItemMeta")
public class CraftMetaItem implements ItemMeta {
	/**
	 * This stub keeps only name, lore, enchantments, flags and tag values, unlike CraftBukkit's
	 * item meta, which also holds more, such as unbreakable state, repair cost, custom model data
	 * and attribute modifiers.
	 */
	protected String displayName;
	protected List<String> lore;
	protected Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	protected Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	protected CraftPersistentDataContainer data = new CraftPersistentDataContainer();

	/** A new empty meta of the kind the material takes. */
	public static ItemMeta forType(Material type) {
		return type.name().contains("POTION") || type == Material.TIPPED_ARROW ? new CraftMetaPotion() : new CraftMetaItem();
	}

	public boolean hasDisplayName() {
		return displayName != null && !displayName.isEmpty();
	}

	public String getDisplayName() {
		return displayName == null ? "" : displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	public boolean hasEnchant(Enchantment ench) {
		return enchants.containsKey(ench);
	}

	public int getEnchantLevel(Enchantment ench) {
		return enchants.getOrDefault(ench, 0);
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && level > ench.getMaxLevel())
			return false;
		return !Objects.equals(enchants.put(ench, level), level);
	}

	public boolean removeEnchant(Enchantment ench) {
		return enchants.remove(ench) != null;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	public PersistentDataContainer getPersistentDataContainer() {
		return data;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem c = (CraftMetaItem) super.clone();
			c.lore = lore == null ? null : new ArrayList<>(lore);
			c.enchants = new LinkedHashMap<>(enchants);
			c.flags = EnumSet.copyOf(flags);
			c.data = new CraftPersistentDataContainer();
			c.data.values.putAll(data.values);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftMetaItem m && m.getClass() == getClass()
				&& Objects.equals(getDisplayName(), m.getDisplayName()) && Objects.equals(lore, m.lore)
				&& enchants.equals(m.enchants) && flags.equals(m.flags) && data.equals(m.data);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getDisplayName(), lore, enchants, flags, data);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null)
			map.put("display-name", displayName);
		if (lore != null)
			map.put("lore", new ArrayList<>(lore));
		if (!enchants.isEmpty()) {
			Map<String, Object> e = new LinkedHashMap<>();
			enchants.forEach((k, v) -> e.put(k.getName(), v));
			map.put("enchants", e);
		}
		if (!flags.isEmpty()) {
			List<String> f = new ArrayList<>();
			flags.forEach(x -> f.add(x.name()));
			map.put("ItemFlags", f);
		}
		if (!data.isEmpty()) {
			Map<String, Object> d = new LinkedHashMap<>();
			data.values.forEach((k, v) -> d.put(k.toString(), v));
			map.put("PublicBukkitValues", d);
		}
		return map;
	}

	/** Reads what serialize wrote; nested maps may come back as maps or as sections. */
	public static CraftMetaItem deserialize(Map<String, Object> map) {
		// CraftBukkit chooses the meta class from the meta-type entry its serialize writes; this
		// stub neither writes nor reads that entry, and picks the potion meta only when
		// custom-effects or custom-color is present.
		CraftMetaItem m = map.containsKey("custom-effects") || map.containsKey("custom-color") ? new CraftMetaPotion()
				: new CraftMetaItem();
		m.read(map);
		return m;
	}

	protected void read(Map<String, Object> map) {
		if (map.get("display-name") != null)
			displayName = String.valueOf(map.get("display-name"));
		if (map.get("lore") instanceof List<?> l) {
			lore = new ArrayList<>();
			l.forEach(x -> lore.add(String.valueOf(x)));
		}
		asMap(map.get("enchants")).forEach((k, v) -> {
			Enchantment e = Enchantment.getByName(k);
			if (e != null && v instanceof Number n)
				enchants.put(e, n.intValue());
		});
		if (map.get("ItemFlags") instanceof List<?> l)
			l.forEach(x -> flags.add(ItemFlag.valueOf(String.valueOf(x))));
		asMap(map.get("PublicBukkitValues")).forEach((k, v) -> data.values.put(NamespacedKey.fromString(k), v));
	}

	protected static Map<String, Object> asMap(Object o) {
		Map<String, Object> out = new LinkedHashMap<>();
		if (o instanceof Map<?, ?> m)
			m.forEach((k, v) -> out.put(String.valueOf(k), v));
		else if (o instanceof org.bukkit.configuration.ConfigurationSection s)
			out.putAll(s.getValues(false));
		return out;
	}
}
