// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

/** Slots 0-8 the hotbar, 9-35 the rest, 36-39 armour, 40 the off hand. */
public interface PlayerInventory extends Inventory {
	ItemStack getItemInMainHand();

	void setItemInMainHand(ItemStack item);

	ItemStack getItemInOffHand();

	void setItemInOffHand(ItemStack item);
}
