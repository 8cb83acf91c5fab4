// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * A player's open view: the top inventory above the player's own. Raw slots count the top first,
 * then the player's slots 9-35 and the hotbar 0-8, as on a real server.
 */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract String getTitle();

	public abstract ItemStack getCursor();

	public abstract void setCursor(ItemStack item);

	public int countSlots() {
		return getTopInventory().getSize() + 36;
	}

	public Inventory getInventory(int rawSlot) {
		if (rawSlot < 0 || rawSlot >= countSlots())
			return null;
		return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
	}

	public int convertSlot(int rawSlot) {
		int top = getTopInventory().getSize();
		if (rawSlot < top)
			return rawSlot;
		int slot = rawSlot - top;
		return slot >= 27 ? slot - 27 : slot + 9;
	}

	public ItemStack getItem(int rawSlot) {
		Inventory inv = getInventory(rawSlot);
		return inv == null ? null : inv.getItem(convertSlot(rawSlot));
	}

	public void setItem(int rawSlot, ItemStack item) {
		Inventory inv = getInventory(rawSlot);
		if (inv != null)
			inv.setItem(convertSlot(rawSlot), item);
	}
}
