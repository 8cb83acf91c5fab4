// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.block;

import org.bukkit.Bukkit;
import org.bukkit.block.Dispenser;
import org.bukkit.inventory.Inventory;

/** A dispenser; its inventory is the block's own 9 slots (live, not a copy). */
public class CraftDispenser extends CraftBlockState implements Dispenser {
	private final Inventory inventory;

	public CraftDispenser(CraftBlock block) {
		super(block);
		CraftBlock.Cell c = block.cell();
		if (c.inventory == null)
			c.inventory = Bukkit.createInventory(this, 9);
		inventory = c.inventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** A forced update of a snapshot taken before the block changed brings its inventory back. */
	@Override
	protected void apply(CraftBlock.Cell c) {
		c.inventory = inventory;
	}
}
