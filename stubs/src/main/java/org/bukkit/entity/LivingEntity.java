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

	boolean hasAI();

	void setAI(boolean ai);

	boolean isCollidable();

	void setCollidable(boolean collidable);

	boolean isGliding();

	void setGliding(boolean gliding);

	boolean getCanPickupItems();

	void setCanPickupItems(boolean pickup);

	boolean getRemoveWhenFarAway();

	void setRemoveWhenFarAway(boolean remove);

	int getRemainingAir();

	void setRemainingAir(int ticks);

	int getMaximumAir();

	void setMaximumAir(int ticks);

	int getNoDamageTicks();

	void setNoDamageTicks(int ticks);

	int getMaximumNoDamageTicks();

	void setMaximumNoDamageTicks(int ticks);
}
