// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@SerializableAs("ItemMeta")
/** A potion's custom effects and colour, beside the common meta. */
public class CraftMetaPotion extends CraftMetaItem implements PotionMeta {
	private List<PotionEffect> effects = new ArrayList<>();
	private Color color;

	public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
		for (int i = 0; i < effects.size(); i++) {
			if (effects.get(i).getType() == effect.getType()) {
				if (!overwrite)
					return false;
				effects.set(i, effect);
				return true;
			}
		}
		effects.add(effect);
		return true;
	}

	public boolean hasCustomEffects() {
		return !effects.isEmpty();
	}

	public List<PotionEffect> getCustomEffects() {
		return new ArrayList<>(effects);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public CraftMetaPotion clone() {
		CraftMetaPotion c = (CraftMetaPotion) super.clone();
		c.effects = new ArrayList<>(effects);
		return c;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && o instanceof CraftMetaPotion p && effects.equals(p.effects)
				&& Objects.equals(color, p.color);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), effects, color);
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (color != null)
			map.put("custom-color", color.asRGB());
		List<Object> list = new ArrayList<>();
		for (PotionEffect e : effects) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("effect", e.getType().getName());
			m.put("duration", e.getDuration());
			m.put("amplifier", e.getAmplifier());
			list.add(m);
		}
		// Written even when the list is empty, unlike CraftBukkit, which writes it only when
		// custom effects exist; the stub's deserialize relies on this key (or custom-color) to
		// rebuild a potion meta.
		map.put("custom-effects", list);
		return map;
	}

	@Override
	protected void read(Map<String, Object> map) {
		super.read(map);
		if (map.get("custom-color") instanceof Number n)
			color = Color.fromRGB(n.intValue());
		if (map.get("custom-effects") instanceof List<?> l) {
			for (Object o : l) {
				Map<String, Object> m = asMap(o);
				PotionEffectType t = PotionEffectType.getByName(String.valueOf(m.get("effect")));
				if (t != null)
					effects.add(new PotionEffect(t, ((Number) m.get("duration")).intValue(),
							((Number) m.get("amplifier")).intValue()));
			}
		}
	}
}
