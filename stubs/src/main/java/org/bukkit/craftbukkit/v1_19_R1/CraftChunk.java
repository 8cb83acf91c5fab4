// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import org.bukkit.Chunk;
import org.bukkit.World;

/** A 16x16 column of a world; always loaded. */
public class CraftChunk implements Chunk {
	private final World world;
	private final int x, z;

	public CraftChunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public boolean isLoaded() {
		return true;
	}

	public boolean load() {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftChunk c && c.world == world && c.x == x && c.z == z;
	}

	@Override
	public int hashCode() {
		return 31 * (31 * world.getName().hashCode() + x) + z;
	}

	@Override
	public String toString() {
		return "CraftChunk{" + world.getName() + "," + x + "," + z + "}";
	}
}
