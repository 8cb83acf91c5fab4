// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends BlockEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * Final here, unlike Bukkit, whose setItem lets handlers swap the dispensed item.
	 */
	private final ItemStack item;
	private boolean cancel;

	public BlockDispenseEvent(Block block, ItemStack dispensed) {
		super(block);
		this.item = dispensed;
	}

	public ItemStack getItem() {
		return item.clone();
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
