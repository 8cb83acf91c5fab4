package me.fenlavel.mobspawn.core.gui;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Hands every click made while a GuiHolder inventory is open to that holder, including clicks in
 * the player's own inventory below it. The holder's handler decides what to cancel.
 */
public class GuiListener implements Listener {

	@EventHandler
	public void onClickInventory(InventoryClickEvent event) {
		InventoryHolder holder = event.getView().getTopInventory().getHolder();
		if (holder instanceof GuiHolder) {
			((GuiHolder) holder).onClickHolder(event);
		}
	}
}
