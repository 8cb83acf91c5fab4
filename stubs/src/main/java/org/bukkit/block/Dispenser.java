// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface Dispenser extends BlockState, InventoryHolder {
	Inventory getInventory();
}
