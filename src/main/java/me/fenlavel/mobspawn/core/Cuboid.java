package me.fenlavel.mobspawn.core;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A box of blocks between two corners, both corners included.
 */
public class Cuboid {

	private String world;
	private int minx, miny, minz;
	private int maxx, maxy, maxz;

	/**
	 * The corners may be given in any order. The world is taken from the first corner; with no
	 * world the box matches locations in every world.
	 */
	public Cuboid(Location loc1, Location loc2) {
		World w = loc1.getWorld();
		this.world = w != null ? w.getName() : null;
		this.minx = Math.min(loc1.getBlockX(), loc2.getBlockX());
		this.miny = Math.min(loc1.getBlockY(), loc2.getBlockY());
		this.minz = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
		this.maxx = Math.max(loc1.getBlockX(), loc2.getBlockX());
		this.maxy = Math.max(loc1.getBlockY(), loc2.getBlockY());
		this.maxz = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
	}

	/**
	 * True when the block at loc lies inside the box, in the box's world.
	 */
	public boolean containsLoc(Location loc) {
		if (loc == null)
			return false;
		if (world != null) {
			World w = loc.getWorld();
			if (w == null || !world.equals(w.getName()))
				return false;
		}
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		return x >= minx && x <= maxx && y >= miny && y <= maxy && z >= minz && z <= maxz;
	}
}
