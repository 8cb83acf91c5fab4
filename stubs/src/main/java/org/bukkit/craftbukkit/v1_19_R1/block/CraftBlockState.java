// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.block;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/** A snapshot of a block's type and data; its metadata is the block's own. */
public class CraftBlockState implements BlockState {
	protected final CraftBlock block;
	private final Material type;
	private final byte data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	/** update(false). */
	public boolean update() {
		return update(false);
	}

	/**
	 * Writes the snapshot back. When the block is no longer of the snapshot's type, nothing is
	 * written and false comes back, unless forced (then the type is set too).
	 */
	public boolean update(boolean force) {
		if (block.getType() != type) {
			if (!force)
				return false;
			block.setType(type);
		}
		CraftBlock.Cell c = block.cell();
		c.data = data;
		apply(c);
		return true;
	}

	/** Writes the block entity's values (a subclass's) to the position. */
	protected void apply(CraftBlock.Cell cell) {
	}

	public void setMetadata(String key, MetadataValue value) {
		block.setMetadata(key, value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return block.getMetadata(key);
	}

	public boolean hasMetadata(String key) {
		return block.hasMetadata(key);
	}

	public void removeMetadata(String key, Plugin plugin) {
		block.removeMetadata(key, plugin);
	}
}
