// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean particles;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		// Bukkit's three-argument constructor leaves ambient false; this stub sets both ambient
		// and particles true.
		this(type, duration, amplifier, true, true);
	}

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.particles = particles;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PotionEffect p && p.type == type && p.duration == duration && p.amplifier == amplifier
				&& p.ambient == ambient && p.particles == particles;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(type, duration, amplifier, ambient, particles);
	}

	@Override
	public String toString() {
		return type.getName() + ":" + amplifier + "x" + duration;
	}
}
