// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Adds the stacks where they fit; what did not fit comes back, keyed by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	InventoryHolder getHolder();
}
