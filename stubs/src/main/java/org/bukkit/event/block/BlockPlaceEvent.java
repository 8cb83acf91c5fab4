// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final ItemStack itemInHand;
	private boolean cancel;

	/**
	 * Unlike Bukkit's, this event carries no player, hand or replaced block state.
	 */
	public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand) {
		super(placedBlock);
		this.itemInHand = itemInHand;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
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
