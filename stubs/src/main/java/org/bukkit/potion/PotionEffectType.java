// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Color;

/** The kinds of potion effect, by their registered names. */
public class PotionEffectType {
	private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

	/**
	 * Only these 26 types exist here, so getByName and values never see other types that Bukkit
	 * defines, such as LUCK or BAD_OMEN.
	 */
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED", 0x7CAFC6, false);
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW", 0x5A6C81, false);
	public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING", 0xD9C043, false);
	public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING", 0x4A4217, false);
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE", 0x932423, false);
	public static final PotionEffectType HEAL = new PotionEffectType("HEAL", 0xF82423, true);
	public static final PotionEffectType HARM = new PotionEffectType("HARM", 0x430A09, true);
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP", 0x22FF4C, false);
	public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION", 0x551D4A, false);
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION", 0xCD5CAB, false);
	public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE", 0x99453A, false);
	public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE", 0xE49A3A, false);
	public static final PotionEffectType WATER_BREATHING = new PotionEffectType("WATER_BREATHING", 0x2E5299, false);
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY", 0x7F8392, false);
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS", 0x1F1F23, false);
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION", 0x1F1FA1, false);
	public static final PotionEffectType HUNGER = new PotionEffectType("HUNGER", 0x587653, false);
	public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS", 0x484D48, false);
	public static final PotionEffectType POISON = new PotionEffectType("POISON", 0x4E9331, false);
	public static final PotionEffectType WITHER = new PotionEffectType("WITHER", 0x352A27, false);
	public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST", 0xF87D23, false);
	public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION", 0x2552A5, false);
	public static final PotionEffectType SATURATION = new PotionEffectType("SATURATION", 0xF82423, true);
	public static final PotionEffectType GLOWING = new PotionEffectType("GLOWING", 0x94A061, false);
	public static final PotionEffectType LEVITATION = new PotionEffectType("LEVITATION", 0xCEFFFF, false);
	public static final PotionEffectType SLOW_FALLING = new PotionEffectType("SLOW_FALLING", 0xFFEFD1, false);

	private final String name;
	private final Color color;
	private final boolean instant;

	private PotionEffectType(String name, int rgb, boolean instant) {
		this.name = name;
		this.color = Color.fromRGB(rgb);
		this.instant = instant;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color;
	}

	public boolean isInstant() {
		return instant;
	}

	/** Null when no effect has that name (case ignored). */
	public static PotionEffectType getByName(String name) {
		// A null name gives null in this stub, whereas Bukkit rejects it with an
		// IllegalArgumentException.
		return name == null ? null : BY_NAME.get(name.toUpperCase(Locale.ROOT));
	}

	public static PotionEffectType[] values() {
		return BY_NAME.values().toArray(new PotionEffectType[0]);
	}
}
