// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/** What a living entity wears and holds, each slot with the chance it drops on death. */
public class Equipment implements EntityEquipment {
	private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
	private final Map<EquipmentSlot, Float> chances = new EnumMap<>(EquipmentSlot.class);

	public ItemStack getItem(EquipmentSlot slot) {
		ItemStack i = items.get(slot);
		// An empty slot gives null here; a real server gives an air stack.
		return i == null ? null : i.clone();
	}

	private void setItem(EquipmentSlot slot, ItemStack item) {
		if (item == null)
			items.remove(slot);
		else
			items.put(slot, item.clone());
	}

	/** 0.085 unless set, as for a mob's own gear. */
	public float getDropChance(EquipmentSlot slot) {
		return chances.getOrDefault(slot, 0.085f);
	}

	private void setDropChance(EquipmentSlot slot, float chance) {
		chances.put(slot, chance);
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(EquipmentSlot.HAND, item);
	}

	public void setItemInOffHand(ItemStack item) {
		setItem(EquipmentSlot.OFF_HAND, item);
	}

	public void setHelmet(ItemStack item) {
		setItem(EquipmentSlot.HEAD, item);
	}

	public void setChestplate(ItemStack item) {
		setItem(EquipmentSlot.CHEST, item);
	}

	public void setLeggings(ItemStack item) {
		setItem(EquipmentSlot.LEGS, item);
	}

	public void setBoots(ItemStack item) {
		setItem(EquipmentSlot.FEET, item);
	}

	public void setItemInMainHandDropChance(float chance) {
		setDropChance(EquipmentSlot.HAND, chance);
	}

	public void setItemInOffHandDropChance(float chance) {
		setDropChance(EquipmentSlot.OFF_HAND, chance);
	}

	public void setHelmetDropChance(float chance) {
		setDropChance(EquipmentSlot.HEAD, chance);
	}

	public void setChestplateDropChance(float chance) {
		setDropChance(EquipmentSlot.CHEST, chance);
	}

	public void setLeggingsDropChance(float chance) {
		setDropChance(EquipmentSlot.LEGS, chance);
	}

	public void setBootsDropChance(float chance) {
		setDropChance(EquipmentSlot.FEET, chance);
	}
}
