// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.potion.PotionEffect;

public interface PotionMeta extends ItemMeta {
	boolean addCustomEffect(PotionEffect effect, boolean overwrite);

	boolean hasCustomEffects();

	List<PotionEffect> getCustomEffects();

	void setColor(Color color);
}
