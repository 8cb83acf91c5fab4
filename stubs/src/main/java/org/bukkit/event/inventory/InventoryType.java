// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, DISPENSER, PLAYER, CRAFTING;
}
