// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * One world: its entities in spawn order, the blocks that were set (every other one is AIR) and
 * the biome of each column (PLAINS unless set). Every chunk is loaded until the unload verb unloads
 * it.
 */
public class CraftWorld implements World {
	private final String name;
	private final Environment environment;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<Pos, CraftBlock.Cell> cells = new ConcurrentHashMap<>();
	private final Map<Long, Biome> biomes = new ConcurrentHashMap<>();
	private final Set<Long> unloaded = ConcurrentHashMap.newKeySet();

	private record Pos(int x, int y, int z) {
	}

	public CraftWorld(String name, World.Environment env) {
		this.name = name;
		this.environment = env;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	// ---- entities

	public synchronized List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	/** Puts the entity at the end of the list (once). */
	public synchronized void addEntity(Entity e) {
		if (!entities.contains(e))
			entities.add(e);
	}

	public synchronized void removeEntity(Entity e) {
		entities.remove(e);
	}

	/** The entity of that id in this world, or null. */
	public synchronized Entity getEntity(int id) {
		for (Entity e : entities)
			if (e.getEntityId() == id)
				return e;
		return null;
	}

	/** Spawns with reason CUSTOM; a cancelled spawn comes back removed (dead), as on Bukkit. */
	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type, SpawnReason.CUSTOM, null);
	}

	/**
	 * Spawns with that reason: CreatureSpawnEvent for a living entity, EntitySpawnEvent else; the
	 * entity is set up by before (when given) ahead of the event.
	 */
	public Entity spawn(Location location, EntityType type, SpawnReason reason, Consumer<Entity> before) {
		Entity e = create(location, type);
		if (before != null)
			before.accept(e);
		addEntity(e);
		EntitySpawnEvent event = e instanceof LivingEntity le ? new CreatureSpawnEvent(le, reason)
				: new EntitySpawnEvent(e);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			e.remove();
		return e;
	}

	/**
	 * What a spawner does: SpawnerSpawnEvent, then (a living entity, not cancelled) the
	 * CreatureSpawnEvent with reason SPAWNER. Either cancelled, the entity comes back removed.
	 */
	public Entity spawnFromSpawner(CreatureSpawner spawner, Location location) {
		Entity e = create(location, spawner.getSpawnedType());
		addEntity(e);
		SpawnerSpawnEvent event = new SpawnerSpawnEvent(e, spawner);
		Bukkit.getPluginManager().callEvent(event);
		boolean cancelled = event.isCancelled();
		if (!cancelled && e instanceof LivingEntity le) {
			CreatureSpawnEvent creature = new CreatureSpawnEvent(le, SpawnReason.SPAWNER);
			Bukkit.getPluginManager().callEvent(creature);
			cancelled = creature.isCancelled();
		}
		if (cancelled)
			e.remove();
		return e;
	}

	private Entity create(Location location, EntityType type) {
		if (!type.isSpawnable())
			throw new IllegalArgumentException("Cannot spawn an entity for " + type);
		Location at = location.clone();
		at.setWorld(this);
		return CraftEntity.create(type, at);
	}

	/** An item entity holding a copy of the stack; no event. */
	public Item dropItemNaturally(Location location, ItemStack item) {
		Location at = location.clone();
		at.setWorld(this);
		Item e = (Item) CraftEntity.create(EntityType.DROPPED_ITEM, at);
		e.setItemStack(item.clone());
		addEntity(e);
		return e;
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra) {
	}

	// ---- blocks and chunks

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** Chunk coordinates. */
	public boolean isChunkLoaded(int x, int z) {
		return !unloaded.contains(column(x, z));
	}

	public void unloadChunk(int x, int z) {
		unloaded.add(column(x, z));
	}

	/** The stored state of one block position, made (AIR) when missing. */
	public CraftBlock.Cell cell(int x, int y, int z) {
		return cells.computeIfAbsent(new Pos(x, y, z), p -> new CraftBlock.Cell());
	}

	/** A disabled plug-in's metadata leaves every entity and block, as on a real server. */
	public synchronized void removeMetadata(org.bukkit.plugin.Plugin plugin) {
		for (Entity e : entities)
			for (String key : new ArrayList<>(CraftEntity.of(e).metadata().keySet()))
				e.removeMetadata(key, plugin);
		for (CraftBlock.Cell c : cells.values())
			c.metadata.values().forEach(l -> l.removeIf(v -> v.getOwningPlugin() == plugin));
	}

	public Biome getBiome(int x, int z) {
		return biomes.getOrDefault(column(x, z), Biome.PLAINS);
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes.put(column(x, z), biome);
	}

	private static long column(int x, int z) {
		return ((long) x << 32) | (z & 0xFFFFFFFFL);
	}
}
