// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getItem(EquipmentSlot slot);

	float getDropChance(EquipmentSlot slot);

	void setItemInMainHand(ItemStack item);

	void setItemInOffHand(ItemStack item);

	void setHelmet(ItemStack item);

	void setChestplate(ItemStack item);

	void setLeggings(ItemStack item);

	void setBoots(ItemStack item);

	void setItemInMainHandDropChance(float chance);

	void setItemInOffHandDropChance(float chance);

	void setHelmetDropChance(float chance);

	void setChestplateDropChance(float chance);

	void setLeggingsDropChance(float chance);

	void setBootsDropChance(float chance);
}
