/*
 * Wraps a Bukkit inventory that callers can fill slot by slot and open for a player. The
 * constructors are private.
 */
package me.fenlavel.mobspawn.core.gui.list;

import me.fenlavel.mobspawn.core.MobSpawnChange;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiCreate {
	private Inventory inv;
	private GuiCreate(String title, int size) {
		inv = Bukkit.createInventory(null, size);
	}

	private GuiCreate(String title, InventoryType type) {
	}

	public void open(Player p) {
		// The scheduler opens the inventory on the server's main thread.
		Bukkit.getServer().getScheduler().runTask(MobSpawnChange.getInstance(), ()->{
			p.openInventory(inv);
		});
	}

	public void setItem(int slot, ItemStack item) {
		inv.setItem(slot, item);
	}
}
