// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
	double getHealth();

	void setHealth(double health);

	@Deprecated
	double getMaxHealth();

	AttributeInstance getAttribute(Attribute attribute);

	void damage(double amount);

	Player getKiller();

	EntityEquipment getEquipment();

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void setAI(boolean ai);

	void setCollidable(boolean collidable);

	void setGliding(boolean gliding);

	void setCanPickupItems(boolean pickup);

	void setRemoveWhenFarAway(boolean remove);

	void setRemainingAir(int ticks);

	void setMaximumAir(int ticks);

	void setNoDamageTicks(int ticks);

	void setMaximumNoDamageTicks(int ticks);
}
