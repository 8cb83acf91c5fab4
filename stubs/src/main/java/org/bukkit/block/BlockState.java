// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.block;

import org.bukkit.metadata.Metadatable;

/** A snapshot of a block; update() writes it back to the block. */
public interface BlockState extends Metadatable {
	boolean update();
}
