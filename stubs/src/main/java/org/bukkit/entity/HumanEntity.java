// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {
	String getName();

	PlayerInventory getInventory();

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();

	boolean isOp();
}
