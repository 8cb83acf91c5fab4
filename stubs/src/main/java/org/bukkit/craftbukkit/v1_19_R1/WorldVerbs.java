// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.block.Dispenser;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityInteractEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.entity.SlimeSplitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The console verbs that play the world: blocks, spawns, what happens to entities, and what
 * players do to blocks and entities. Each fires the Bukkit event a real server would and, unless
 * it is cancelled, does what the event allows. Coordinates are in the world "world" unless said.
 * Bad arguments throw IllegalArgumentException, which the server prints as the verb's usage.
 */
public final class WorldVerbs {
	/** How long (seconds) a combusted entity burns. */
	private static final int BURN_SECONDS = 8;

	private final CraftServer server;

	private WorldVerbs(CraftServer server) {
		this.server = server;
	}

	public static void register(CraftServer server) {
		new WorldVerbs(server).registerAll();
	}

	private void registerAll() {
		CraftServer s = server;
		s.registerVerb("world", "<name> [NORMAL|NETHER|THE_END]", this::world);
		s.registerVerb("setblock", "<x> <y> <z> <material> [data]", this::setblock);
		s.registerVerb("biome", "<x> <z> <biome>", this::biome);
		s.registerVerb("unload", "<x> <z>", this::unload);
		s.registerVerb("spawn", "<TYPE> <x> <y> <z> [REASON] [world]", this::spawn);
		s.registerVerb("spawner", "<x> <y> <z>", this::spawner);
		s.registerVerb("dispense", "<x> <y> <z>", this::dispense);
		s.registerVerb("entities", "", this::entities);
		s.registerVerb("damage", "<entity> <amount> <CAUSE> [player]", this::damage);
		s.registerVerb("heal", "<entity> <amount> <REASON>", this::heal);
		s.registerVerb("target", "<entity> <target|none> [REASON]", this::target);
		s.registerVerb("effect", "<entity> <EFFECT>", this::effect);
		s.registerVerb("combust", "<entity> [block|entity]", this::combust);
		s.registerVerb("teleport", "<entity> <x> <y> <z> [world]", this::teleport);
		s.registerVerb("tame", "<entity> <player>", this::tame);
		s.registerVerb("split", "<entity> <count>", this::split);
		s.registerVerb("trample", "<entity> <x> <y> <z>", this::trample);
		s.registerVerb("use", "<player> [<x> <y> <z> [face]]", this::use);
		s.registerVerb("place", "<player> <x> <y> <z>", this::place);
		s.registerVerb("break", "<player> <x> <y> <z>", this::breakBlock);
		s.registerVerb("interact", "<player> <entity>", this::interact);
		s.registerVerb("leash", "<player> <entity>", this::leash);
		s.registerVerb("fill", "<player> <x> <y> <z>", this::fill);
	}

	// ------------------------------------------------------------------ world and blocks

	private void world(String[] a) {
		World.Environment env = a.length > 1 ? en(World.Environment.class, a[1]) : World.Environment.NORMAL;
		if (server.getWorld(a[0]) != null) {
			print("world " + a[0] + " already exists");
			return;
		}
		server.addWorld(new CraftWorld(a[0], env));
		print("world " + a[0] + " (" + env + ") added");
	}

	private void setblock(String[] a) {
		CraftBlock b = block(a, 0);
		Material m = Material.matchMaterial(a[3]);
		if (m == null || !m.isBlock())
			throw new IllegalArgumentException("no block material " + a[3]);
		byte data = a.length > 4 ? Byte.parseByte(a[4]) : 0;
		b.setType(m);
		b.setData(data);
		print("block " + at(b) + " is now " + m + (data != 0 ? " data=" + data : ""));
	}

	private void biome(String[] a) {
		int x = Integer.parseInt(a[0]), z = Integer.parseInt(a[1]);
		Biome biome = en(Biome.class, a[2]);
		world().setBiome(x, z, biome);
		print("biome at " + x + " " + z + " is now " + biome);
	}

	/** Unloads the chunk that holds block x z, as a real server does when no player is near. */
	private void unload(String[] a) {
		int x = Integer.parseInt(a[0]) >> 4, z = Integer.parseInt(a[1]) >> 4;
		world().unloadChunk(x, z);
		print("chunk " + x + " " + z + " unloaded");
	}

	// ------------------------------------------------------------------ spawns

	private void spawn(String[] a) {
		EntityType type = en(EntityType.class, a[0]);
		SpawnReason reason = SpawnReason.NATURAL;
		CraftWorld w = null;
		for (int i = 4; i < a.length; i++) {
			SpawnReason r = enOrNull(SpawnReason.class, a[i]);
			if (r != null && i == 4)
				reason = r;
			else if (server.getWorld(a[i]) instanceof CraftWorld cw)
				w = cw;
			else
				throw new IllegalArgumentException("no spawn reason or world " + a[i]);
		}
		if (w == null)
			w = world();
		Location loc = new Location(w, num(a[1]), num(a[2]), num(a[3]));
		Entity e = w.spawn(loc, type, reason, null);
		print(spawned(e));
	}

	private void spawner(String[] a) {
		CraftBlock b = block(a, 0);
		if (!(b.getState() instanceof CreatureSpawner cs))
			throw new IllegalArgumentException("no spawner at " + at(b));
		Entity e = world().spawnFromSpawner(cs, b.getLocation().add(0.5, 1, 0.5));
		print(spawned(e));
	}

	/**
	 * The dispenser is powered, so it is triggered (legacy data bit 8, kept while powered), and the
	 * first non-empty slot gives one item: BlockDispenseEvent, then the vanilla ejection.
	 */
	private void dispense(String[] a) {
		CraftBlock b = block(a, 0);
		if (!(b.getState() instanceof Dispenser d))
			throw new IllegalArgumentException("no dispenser at " + at(b));
		b.setData((byte) (b.getData() | 8));
		Inventory inv = d.getInventory();
		int slot = 0;
		// Takes the first non-empty slot, scanning from slot 0. A vanilla dispenser picks a random
		// non-empty slot, so with several filled slots this verb always dispenses from the lowest
		// one.
		while (slot < inv.getSize() && empty(inv.getItem(slot)))
			slot++;
		if (slot == inv.getSize()) {
			print("the dispenser at " + at(b) + " is empty");
			return;
		}
		ItemStack one = inv.getItem(slot).clone();
		one.setAmount(1);
		BlockDispenseEvent event = new BlockDispenseEvent(b, one);
		call(event);
		if (event.isCancelled()) {
			print("dispensing of " + CraftServer.describe(one) + " at " + at(b) + " cancelled");
			return;
		}
		ItemStack in = inv.getItem(slot);
		if (!empty(in)) {
			in.setAmount(in.getAmount() - 1);
			inv.setItem(slot, in);
		}
		Block front = b.getRelative(facing(b.getData()));
		EntityType egg = eggType(one.getType());
		String what = "dispensed " + CraftServer.describe(one) + " from " + at(b);
		if (egg != null) {
			Entity e = world().spawn(front.getLocation().add(0.5, 0, 0.5), egg, SpawnReason.DISPENSE_EGG, null);
			print(what + "; " + spawned(e));
		} else {
			Item dropped = world().dropItemNaturally(front.getLocation().add(0.5, 0.5, 0.5), one);
			print(what + "; dropped as " + id(dropped));
		}
	}

	/** Legacy facing in the low 3 bits of the data: down, up, north, south, west, east. */
	private static BlockFace facing(byte data) {
		return switch (data & 7) {
		case 0 -> BlockFace.DOWN;
		case 2 -> BlockFace.NORTH;
		case 3 -> BlockFace.SOUTH;
		case 4 -> BlockFace.WEST;
		case 5 -> BlockFace.EAST;
		default -> BlockFace.UP;
		};
	}

	/** The mob a spawn egg material hatches, or null for any other material. */
	private static EntityType eggType(Material m) {
		String n = m.name();
		if (!n.endsWith("_SPAWN_EGG"))
			return null;
		n = n.substring(0, n.length() - "_SPAWN_EGG".length());
		return enOrNull(EntityType.class, n.equals("MOOSHROOM") ? "MUSHROOM_COW" : n);
	}

	// ------------------------------------------------------------------ the entity list

	private void entities(String[] a) {
		int n = 0;
		for (World w : server.getWorlds()) {
			for (Entity e : w.getEntities()) {
				print(line(e));
				n++;
			}
		}
		if (n == 0)
			print("no entities");
	}

	private String line(Entity e) {
		CraftEntity c = CraftEntity.of(e);
		Location l = e.getLocation();
		StringBuilder sb = new StringBuilder(id(e)).append(' ').append(e.getType()).append(' ')
				.append(e.getWorld().getName()).append(' ').append(fmt(l.getX())).append(' ').append(fmt(l.getY()))
				.append(' ').append(fmt(l.getZ()));
		if (e instanceof HumanEntity h)
			sb.append(" player=").append(h.getName());
		if (e instanceof LivingEntity le)
			sb.append(" hp=").append(fmt(le.getHealth())).append('/').append(fmt(le.getMaxHealth()));
		if (e.getCustomName() != null)
			sb.append(" name=\"").append(org.bukkit.ChatColor.stripColor(e.getCustomName())).append('"');
		if (!c.metadata().isEmpty()) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			for (Map.Entry<String, List<MetadataValue>> m : new TreeMap<>(c.metadata()).entrySet()) {
				StringJoiner v = new StringJoiner("|");
				m.getValue().forEach(x -> v.add(String.valueOf(x.value())));
				j.add(m.getKey() + "=" + v);
			}
			sb.append(" meta=").append(j);
		}
		if (e.getVehicle() != null)
			sb.append(" vehicle=").append(id(e.getVehicle()));
		org.bukkit.scoreboard.Team team = server.getMainScoreboard()
				.getEntryTeam(e instanceof HumanEntity h ? h.getName() : e.getUniqueId().toString());
		if (team != null)
			sb.append(" team=").append(team.getName());
		if (e instanceof Item it)
			sb.append(" item=").append(CraftServer.describe(it.getItemStack()));
		if (e instanceof Slime s)
			sb.append(" size=").append(s.getSize());
		if (e instanceof Mob m && m.getTarget() != null)
			sb.append(" target=").append(id(m.getTarget()));
		if (e instanceof Tameable t && t.getOwner() != null)
			sb.append(" owner=").append(t.getOwner().getName());
		if (e.getFireTicks() > 0)
			sb.append(" fire=").append(e.getFireTicks());
		if (e instanceof LivingEntity le) {
			EntityEquipment eq = le.getEquipment();
			StringJoiner gear = new StringJoiner(",", "{", "}");
			for (EquipmentSlot slot : EquipmentSlot.values()) {
				ItemStack i = eq.getItem(slot);
				if (!empty(i))
					gear.add(slot + "=" + CraftServer.describe(i));
			}
			if (gear.length() > 2)
				sb.append(" gear=").append(gear);
			if (!le.getActivePotionEffects().isEmpty())
				sb.append(" effects=").append(le.getActivePotionEffects());
			StringJoiner attrs = new StringJoiner(",", "{", "}");
			for (Attribute at : Attribute.values()) {
				AttributeInstance ai = le.getAttribute(at);
				if (ai != null && ai.getValue() != at.getDefaultValue())
					attrs.add(at + "=" + fmt(ai.getValue()));
			}
			if (attrs.length() > 2)
				sb.append(" attrs=").append(attrs);
		}
		List<String> flags = new ArrayList<>();
		if (e.isDead())
			flags.add("dead");
		if (e instanceof LivingEntity) {
			if (!c.hasAI())
				flags.add("noai");
			if (!c.isCollidable())
				flags.add("nocollide");
			if (c.getCanPickupItems())
				flags.add("pickup");
			if (!c.getRemoveWhenFarAway() && !(e instanceof Player))
				flags.add("persistent");
			if (c.isGliding())
				flags.add("gliding");
		}
		if (c.isGlowing())
			flags.add("glowing");
		if (c.isSilent())
			flags.add("silent");
		if (c.isInvulnerable())
			flags.add("invulnerable");
		if (!c.hasGravity())
			flags.add("nogravity");
		if (c.isCustomNameVisible())
			flags.add("namevisible");
		if (c.isBaby())
			flags.add("baby");
		if (c.getAgeLock())
			flags.add("agelock");
		if (c.isTamed())
			flags.add("tamed");
		if (!flags.isEmpty())
			sb.append(" flags: ").append(String.join("/", flags));
		return sb.toString();
	}

	// ------------------------------------------------------------------ what happens to entities

	private void damage(String[] a) {
		LivingEntity le = living(a[0]);
		double amount = num(a[1]);
		DamageCause cause = en(DamageCause.class, a[2]);
		Player killer = a.length > 3 ? player(a[3]) : null;
		if (!le.isValid() || le.getHealth() <= 0) {
			print(id(le) + " is dead");
			return;
		}
		if (le.isInvulnerable() && cause != DamageCause.VOID) {
			print(id(le) + " is invulnerable");
			return;
		}
		// The event is built from the bare amount, and the health drop below uses only its final
		// damage. Armor, resistance and absorption do not reduce it here, as they would on a real
		// server.
		EntityDamageEvent event = new EntityDamageEvent(le, cause, amount);
		call(event);
		if (event.isCancelled()) {
			print("damage to " + id(le) + " cancelled");
			return;
		}
		double dealt = Math.max(0, event.getFinalDamage());
		le.setHealth(Math.max(0, le.getHealth() - dealt));
		print(id(le) + " took " + fmt(dealt) + " damage, hp=" + fmt(le.getHealth()) + "/" + fmt(le.getMaxHealth()));
		if (le.getHealth() > 0)
			return;
		if (killer != null)
			CraftEntity.of(le).setKiller(killer);
		List<ItemStack> drops = new ArrayList<>();
		EntityEquipment eq = le.getEquipment();
		// Only equipped items, each kept with its slot's drop chance, become the death drops. A
		// vanilla mob would also drop its loot-table items, such as a zombie's rotten flesh, so
		// without equipment the list starts empty.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack i = eq.getItem(slot);
			if (!empty(i) && ThreadLocalRandom.current().nextFloat() < eq.getDropChance(slot))
				drops.add(i);
		}
		// Experience is a flat 5 for every Monster and 1 to 3 for anything else. Vanilla varies it
		// by mob (a blaze gives 10).
		int exp = le instanceof Monster ? 5 : 1 + ThreadLocalRandom.current().nextInt(3);
		Location where = le.getLocation();
		List<Entity> before = where.getWorld().getEntities();
		// A plain EntityDeathEvent is fired even when the victim is a Player, where a real server
		// fires PlayerDeathEvent. A listener for PlayerDeathEvent therefore never runs from this
		// verb.
		EntityDeathEvent death = new EntityDeathEvent(le, drops, exp);
		call(death);
		for (ItemStack i : death.getDrops()) {
			if (!empty(i))
				where.getWorld().dropItemNaturally(where, i);
		}
		// What dropped: the event's drops and the items the handlers dropped themselves.
		List<String> dropped = new ArrayList<>();
		for (Entity e : where.getWorld().getEntities())
			if (e instanceof Item item && !before.contains(e))
				dropped.add(CraftServer.describe(item.getItemStack()));
		if (!(le instanceof Player))
			le.remove();
		print(id(le) + " died; drops: " + dropped + "; exp: " + death.getDroppedExp());
	}

	private void heal(String[] a) {
		LivingEntity le = living(a[0]);
		double amount = num(a[1]);
		RegainReason reason = en(RegainReason.class, a[2]);
		if (!le.isValid() || le.getHealth() <= 0) {
			print(id(le) + " is dead");
			return;
		}
		EntityRegainHealthEvent event = new EntityRegainHealthEvent(le, amount, reason);
		call(event);
		if (event.isCancelled()) {
			print("healing of " + id(le) + " cancelled");
			return;
		}
		double hp = Math.max(0, Math.min(le.getMaxHealth(), le.getHealth() + event.getAmount()));
		le.setHealth(hp);
		print(id(le) + " healed, hp=" + fmt(hp) + "/" + fmt(le.getMaxHealth()));
	}

	private void target(String[] a) {
		if (!(entity(a[0]) instanceof Mob mob))
			throw new IllegalArgumentException(a[0] + " is not a mob");
		LivingEntity target = a[1].equalsIgnoreCase("none") ? null : living(a[1]);
		TargetReason reason = a.length > 2 ? en(TargetReason.class, a[2]) : TargetReason.CLOSEST_PLAYER;
		EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(mob, target, reason);
		call(event);
		if (event.isCancelled()) {
			print("targeting by " + id(mob) + " cancelled");
			return;
		}
		mob.setTarget(event.getTarget());
		print(id(mob) + " targets " + (event.getTarget() == null ? "nothing" : id(event.getTarget())));
	}

	private void effect(String[] a) {
		LivingEntity le = living(a[0]);
		PotionEffectType t = PotionEffectType.getByName(a[1]);
		if (t == null)
			throw new IllegalArgumentException("no effect " + a[1]);
		le.addPotionEffect(new PotionEffect(t, 600, 0));
		print(id(le) + " has " + t.getName() + " (600 ticks, amplifier 0)");
	}

	private void combust(String[] a) {
		Entity e = entity(a[0]);
		String by = a.length > 1 ? a[1].toLowerCase(Locale.ROOT) : "";
		EntityCombustEvent event;
		String source;
		switch (by) {
		case "" -> {
			event = new EntityCombustEvent(e, BURN_SECONDS);
			source = "the sun";
		}
		case "block" -> {
			Block under = e.getLocation().getBlock().getRelative(BlockFace.DOWN);
			event = new EntityCombustByBlockEvent(e, BURN_SECONDS);
			source = under.getType() + " at " + at(under);
		}
		case "entity" -> {
			Entity combuster = e;
			for (Entity o : e.getWorld().getEntities()) {
				if (!o.equals(e)) {
					combuster = o;
					break;
				}
			}
			event = new EntityCombustByEntityEvent(e, BURN_SECONDS);
			source = id(combuster);
		}
		default -> throw new IllegalArgumentException("block or entity, not " + a[1]);
		}
		call(event);
		if (event.isCancelled()) {
			print("combustion of " + id(e) + " by " + source + " cancelled");
			return;
		}
		e.setFireTicks(event.getDuration() * 20);
		print(id(e) + " set on fire by " + source + " for " + e.getFireTicks() + " ticks");
	}

	private void teleport(String[] a) {
		Entity e = entity(a[0]);
		Location from = e.getLocation();
		World w = a.length > 4 ? server.getWorld(a[4]) : from.getWorld();
		if (w == null)
			throw new IllegalArgumentException("no world " + a[4]);
		Location to = new Location(w, num(a[1]), num(a[2]), num(a[3]), from.getYaw(), from.getPitch());
		EntityTeleportEvent event = new EntityTeleportEvent(e, to);
		call(event);
		if (event.isCancelled()) {
			print("teleport of " + id(e) + " cancelled");
			return;
		}
		e.teleport(event.getTo());
		Location l = e.getLocation();
		print(id(e) + " teleported to " + l.getWorld().getName() + " " + fmt(l.getX()) + " " + fmt(l.getY()) + " " + fmt(l.getZ()));
	}

	private void tame(String[] a) {
		if (!(entity(a[0]) instanceof Tameable t))
			throw new IllegalArgumentException(a[0] + " cannot be tamed");
		Player p = player(a[1]);
		EntityTameEvent event = new EntityTameEvent(t);
		call(event);
		if (event.isCancelled()) {
			print("taming of " + id(t) + " by " + p.getName() + " cancelled");
			return;
		}
		t.setTamed(true);
		t.setOwner(p);
		print(id(t) + " tamed by " + p.getName());
	}

	private void split(String[] a) {
		if (!(entity(a[0]) instanceof Slime slime))
			throw new IllegalArgumentException(a[0] + " is not a slime");
		int count = Integer.parseInt(a[1]);
		SlimeSplitEvent event = new SlimeSplitEvent(slime, count);
		call(event);
		if (event.isCancelled()) {
			print("split of " + id(slime) + " cancelled");
			return;
		}
		int size = Math.max(1, slime.getSize() / 2);
		CraftWorld w = (CraftWorld) slime.getWorld();
		List<String> children = new ArrayList<>();
		for (int i = 0; i < event.getCount(); i++) {
			Entity child = w.spawn(slime.getLocation(), slime.getType(), SpawnReason.SLIME_SPLIT,
					c -> ((Slime) c).setSize(size));
			children.add(child.isValid() ? id(child) : "cancelled");
		}
		slime.remove();
		print(id(slime) + " split into " + children + " of size " + size);
	}

	private void trample(String[] a) {
		Entity e = entity(a[0]);
		CraftBlock b = block(a, 1);
		EntityInteractEvent event = new EntityInteractEvent(e, b);
		call(event);
		if (event.isCancelled()) {
			print("trampling of " + b.getType() + " at " + at(b) + " by " + id(e) + " cancelled");
			return;
		}
		if (b.getType() == Material.FARMLAND) {
			b.setType(Material.DIRT);
			print(id(e) + " trampled the FARMLAND at " + at(b) + " to DIRT");
		} else
			print(id(e) + " trampled the " + b.getType() + " at " + at(b));
	}

	// ------------------------------------------------------------------ what players do

	private void use(String[] a) {
		Player p = player(a[0]);
		ItemStack hand = p.getInventory().getItemInMainHand();
		ItemStack item = empty(hand) ? null : hand;
		PlayerInteractEvent event;
		String what;
		if (a.length > 1) {
			CraftBlock b = block(a, 1);
			BlockFace face = a.length > 4 ? en(BlockFace.class, a[4]) : BlockFace.UP;
			event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, item, b, face, EquipmentSlot.HAND);
			what = "RIGHT_CLICK_BLOCK on " + b.getType() + " at " + at(b) + " " + face;
		} else {
			event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item, null, BlockFace.SELF, EquipmentSlot.HAND);
			what = "RIGHT_CLICK_AIR";
		}
		call(event);
		print(p.getName() + " " + what + " with " + CraftServer.describe(item) + ": "
				+ (event.isCancelled() ? "cancelled" : "not cancelled"));
	}

	private void place(String[] a) {
		Player p = player(a[0]);
		CraftBlock b = block(a, 1);
		PlayerInventory inv = p.getInventory();
		ItemStack hand = inv.getItemInMainHand();
		if (empty(hand) || !hand.getType().isBlock())
			throw new IllegalArgumentException(p.getName() + " holds no block");
		Material m = hand.getType();
		BlockState before = b.getState();
		b.setType(m);
		b.setData((byte) 0);
		BlockPlaceEvent event = new BlockPlaceEvent(b, hand);
		call(event);
		if (event.isCancelled()) {
			((CraftBlockState) before).update(true);
			print("placing of " + m + " at " + at(b) + " by " + p.getName() + " cancelled");
			return;
		}
		String left = "";
		if (p.getGameMode() != GameMode.CREATIVE) {
			ItemStack now = inv.getItemInMainHand();
			if (!empty(now) && now.isSimilar(hand)) {
				now.setAmount(now.getAmount() - 1);
				inv.setItemInMainHand(now);
				left = ", " + now.getAmount() + " left in hand";
			}
		}
		print(p.getName() + " placed " + m + " at " + at(b) + left);
	}

	private void breakBlock(String[] a) {
		Player p = player(a[0]);
		CraftBlock b = block(a, 1);
		Material m = b.getType();
		BlockBreakEvent event = new BlockBreakEvent(b);
		call(event);
		if (event.isCancelled()) {
			print("breaking of " + m + " at " + at(b) + " by " + p.getName() + " cancelled");
			return;
		}
		// The block simply becomes AIR. No items or experience drop and the player's tool is not
		// worn, unlike a survival break on a real server.
		b.setType(Material.AIR);
		print(p.getName() + " broke " + m + " at " + at(b));
	}

	private void interact(String[] a) {
		Player p = player(a[0]);
		Entity e = entity(a[1]);
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(p, e);
		call(event);
		print(p.getName() + " right-clicked " + id(e) + " " + e.getType() + ": "
				+ (event.isCancelled() ? "cancelled" : "not cancelled"));
	}

	private void leash(String[] a) {
		Player p = player(a[0]);
		Entity e = entity(a[1]);
		PlayerLeashEntityEvent event = new PlayerLeashEntityEvent(e);
		call(event);
		print(event.isCancelled() ? "leashing of " + id(e) + " by " + p.getName() + " cancelled"
				: id(e) + " leashed to " + p.getName());
	}

	private void fill(String[] a) {
		Player p = player(a[0]);
		CraftBlock b = block(a, 1);
		if (!(b.getState() instanceof InventoryHolder holder))
			throw new IllegalArgumentException("no container at " + at(b));
		PlayerInventory inv = p.getInventory();
		ItemStack hand = inv.getItemInMainHand();
		if (empty(hand))
			throw new IllegalArgumentException(p.getName() + " holds nothing");
		Map<Integer, ItemStack> left = holder.getInventory().addItem(hand.clone());
		ItemStack rest = left.isEmpty() ? null : left.values().iterator().next();
		int moved = hand.getAmount() - (rest == null ? 0 : rest.getAmount());
		inv.setItemInMainHand(rest);
		print("moved " + moved + " " + hand.getType() + " into the " + b.getType() + " at " + at(b)
				+ (rest == null ? "" : "; " + rest.getAmount() + " did not fit"));
	}

	// ------------------------------------------------------------------ helpers

	private void print(String line) {
		server.print(line);
	}

	private void call(Event e) {
		server.getPluginManager().callEvent(e);
	}

	private CraftWorld world() {
		return (CraftWorld) server.getWorld("world");
	}

	/** The block at a[from], a[from+1], a[from+2] in the world "world". */
	private CraftBlock block(String[] a, int from) {
		if (a.length < from + 3)
			throw new IllegalArgumentException("x y z needed");
		return (CraftBlock) world().getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]),
				Integer.parseInt(a[from + 2]));
	}

	/** An entity by its id (#12 or 12) in any world, or an online player by name. */
	private Entity entity(String s) {
		if (!s.matches("#?\\d+"))
			return player(s);
		String n = s.replace("#", "");
		for (World w : server.getWorlds()) {
			Entity e = ((CraftWorld) w).getEntity(Integer.parseInt(n));
			if (e != null)
				return e;
		}
		throw new IllegalArgumentException("no entity #" + n);
	}

	private LivingEntity living(String s) {
		if (entity(s) instanceof LivingEntity le)
			return le;
		throw new IllegalArgumentException(s + " is not a living entity");
	}

	private Player player(String name) {
		return server.player(name);
	}

	private static <E extends Enum<E>> E en(Class<E> type, String s) {
		E e = enOrNull(type, s);
		if (e == null)
			throw new IllegalArgumentException("no " + type.getSimpleName() + " " + s);
		return e;
	}

	private static <E extends Enum<E>> E enOrNull(Class<E> type, String s) {
		try {
			return Enum.valueOf(type, s.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static double num(String s) {
		return Double.parseDouble(s);
	}

	private static boolean empty(ItemStack i) {
		return i == null || i.getType() == Material.AIR || i.getAmount() <= 0;
	}

	private static String spawned(Entity e) {
		return e.isValid() ? "spawned " + e.getType() + " " + id(e) : "spawn of " + e.getType() + " cancelled";
	}

	private static String id(Entity e) {
		return "#" + e.getEntityId();
	}

	private static String at(Block b) {
		return b.getX() + " " + b.getY() + " " + b.getZ();
	}

	/** Up to two decimals, no trailing zeros. */
	static String fmt(double d) {
		double r = Math.round(d * 100) / 100.0;
		if (r == Math.rint(r))
			return Long.toString((long) r);
		return Double.toString(r);
	}
}
