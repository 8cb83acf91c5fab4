/*
 * Keeps the block bounds of a region, sorted per axis when it is built so that each min is no
 * larger than its max, and tests locations against them.
 */
package me.fenlavel.mobspawn.core;

import org.bukkit.Location;

/**
 * A box of blocks between two corners, both corners included, in the first corner's world.
 */
public class Cuboid {

	private String world;
	private int minx, miny, minz;
	private int maxx, maxy, maxz;

	public Cuboid(Location loc1, Location loc2) {
		this.world = loc1.getWorld().getName();
		this.minx = Math.min(loc1.getBlockX(), loc2.getBlockX());
		this.miny = Math.min(loc1.getBlockY(), loc2.getBlockY());
		this.minz = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
		this.maxx = Math.max(loc1.getBlockX(), loc2.getBlockX());
		this.maxy = Math.max(loc1.getBlockY(), loc2.getBlockY());
		this.maxz = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
	}

	public boolean containsLoc(Location loc) {
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		// getBlockX floors the coordinate, so x = -0.5 is block -1 and falls outside a box whose
		// corners are x 0 and 3, while x = 3.9 is block 3 and falls inside.
		return world.equals(loc.getWorld().getName()) && x >= minx && x <= maxx && y >= miny && y <= maxy
				&& z >= minz && z <= maxz;
	}
}
