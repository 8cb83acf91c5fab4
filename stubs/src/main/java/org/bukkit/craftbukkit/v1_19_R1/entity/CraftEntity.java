// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The state of one entity. Every kind of entity is a proxy of its type's Bukkit interface
 * (EntityType.getEntityClass()), whose calls land on the method of the same name and parameters
 * here; so instanceof and reflection answer as on a real server, and one class holds the state.
 */
public class CraftEntity {
	private static final AtomicInteger IDS = new AtomicInteger(1);

	protected final int id = IDS.getAndIncrement();
	protected UUID uuid = UUID.randomUUID();
	protected final EntityType type;
	protected Location location;
	protected Entity self;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private Entity vehicle, passenger;
	private String customName;
	private boolean customNameVisible, glowing, silent, invulnerable, gravity = true, dead;
	private int fireTicks;
	private float fallDistance;
	// living
	protected double health;
	private final Map<Attribute, Attr> attributes = new EnumMap<>(Attribute.class);
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final Equipment equipment = new Equipment();
	private boolean ai = true, collidable = true, gliding, canPickup, removeWhenFarAway = true;
	private int remainingAir = 300, maximumAir = 300, noDamageTicks, maximumNoDamageTicks = 20;
	private Player killer;
	private LivingEntity target;
	// kinds
	private boolean baby, ageLock, tamed;
	private AnimalTamer owner;
	private int size = 1;
	private ItemStack itemStack;

	protected CraftEntity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		// Every type gets every attribute at its default value, so getAttribute never gives null
		// and max and starting health are the same for every type; a real server gives null for an
		// attribute the type lacks and has per-type values.
		for (Attribute a : Attribute.values())
			attributes.put(a, new Attr(a));
		this.health = a(Attribute.GENERIC_MAX_HEALTH);
	}

	/** A new entity of that type at that place, not yet in any world's list. */
	public static Entity create(EntityType type, Location location) {
		CraftEntity e = new CraftEntity(type, location);
		return e.wrap(type.getEntityClass());
	}

	/** Makes the proxy that the plug-in sees. */
	protected Entity wrap(Class<? extends Entity> iface) {
		self = (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] { iface }, new Handler(this));
		return self;
	}

	/** The state behind an entity the plug-in holds. */
	public static CraftEntity of(Entity e) {
		return e != null && Proxy.isProxyClass(e.getClass()) && Proxy.getInvocationHandler(e) instanceof Handler h
				? h.owner
				: null;
	}

	/** Sends each call to the method of the same name and parameters on the state. */
	private record Handler(CraftEntity owner) implements InvocationHandler {
		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			Method own;
			try {
				own = owner.getClass().getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
				// A call to an interface method with no method of the same name and parameters
				// here throws UnsupportedOperationException; a real server entity answers every
				// method of its interface.
				throw new UnsupportedOperationException("Stand-in entity lacks " + m);
			}
			try {
				return own.invoke(owner, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	private double a(Attribute at) {
		return attributes.get(at).getValue();
	}

	// ---- Entity
	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		// Always true, with no event; a real server returns false for an entity that is removed or
		// carries a passenger.
		if (to.getWorld() != location.getWorld()) {
			((CraftWorld) location.getWorld()).removeEntity(self);
			((CraftWorld) to.getWorld()).addEntity(self);
		}
		location = to.clone();
		return true;
	}

	public void remove() {
		dead = true;
		if (vehicle != null)
			CraftEntity.of(vehicle).passenger = null;
		setPassenger(null);
		((CraftWorld) location.getWorld()).removeEntity(self);
	}

	/** As on a real server: removed, or a living entity at 0 health or less (so already in its death event). */
	public boolean isDead() {
		return dead || (self instanceof LivingEntity && health <= 0);
	}

	public boolean isValid() {
		// Ignores health: a living entity at 0 health stays valid here, while a real server calls
		// it invalid.
		return !dead;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}

	public boolean setPassenger(Entity p) {
		if (passenger != null)
			CraftEntity.of(passenger).vehicle = null;
		passenger = p;
		if (p != null)
			CraftEntity.of(p).vehicle = self;
		return true;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}

	public boolean isGlowing() {
		return glowing;
	}

	public void setGlowing(boolean flag) {
		glowing = flag;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean flag) {
		silent = flag;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean flag) {
		invulnerable = flag;
	}

	public boolean hasGravity() {
		return gravity;
	}

	public void setGravity(boolean g) {
		gravity = g;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void setFallDistance(float d) {
		fallDistance = d;
	}

	// ---- Metadatable
	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> l = metadata.computeIfAbsent(key, k -> new ArrayList<>());
		l.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
		l.add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(metadata.getOrDefault(key, List.of()));
	}

	public boolean hasMetadata(String key) {
		return !metadata.getOrDefault(key, List.of()).isEmpty();
	}

	public void removeMetadata(String key, Plugin plugin) {
		List<MetadataValue> l = metadata.get(key);
		if (l != null && l.removeIf(v -> v.getOwningPlugin() == plugin) && l.isEmpty())
			metadata.remove(key);
	}

	public Map<String, List<MetadataValue>> metadata() {
		return metadata;
	}

	// ---- LivingEntity
	public double getHealth() {
		return health;
	}

	/** Between 0 and the max health, as Bukkit demands. */
	public void setHealth(double h) {
		if (h < 0 || h > getMaxHealth())
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + "(" + h + ")");
		health = h;
	}

	public double getMaxHealth() {
		return a(Attribute.GENERIC_MAX_HEALTH);
	}

	public AttributeInstance getAttribute(Attribute at) {
		return attributes.get(at);
	}

	/** Damage with no cause: no event, straight off the health (to 0 at most). */
	public void damage(double amount) {
		// Invulnerability and no-damage ticks don't stop this, unlike a real server, which runs
		// its normal hurt rules.
		health = Math.max(0, health - amount);
	}

	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player p) {
		killer = p;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public boolean addPotionEffect(PotionEffect e) {
		// Replaces any effect of the same type outright, where a real server merges the two.
		effects.put(e.getType(), e);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType t) {
		return effects.containsKey(t);
	}

	public void removePotionEffect(PotionEffectType t) {
		effects.remove(t);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public boolean hasAI() {
		return ai;
	}

	public void setAI(boolean b) {
		ai = b;
	}

	public boolean isCollidable() {
		return collidable;
	}

	public void setCollidable(boolean b) {
		collidable = b;
	}

	public boolean isGliding() {
		return gliding;
	}

	public void setGliding(boolean b) {
		gliding = b;
	}

	public boolean getCanPickupItems() {
		return canPickup;
	}

	public void setCanPickupItems(boolean b) {
		canPickup = b;
	}

	public boolean getRemoveWhenFarAway() {
		return removeWhenFarAway;
	}

	public void setRemoveWhenFarAway(boolean b) {
		removeWhenFarAway = b;
	}

	public void setRemainingAir(int t) {
		remainingAir = t;
	}

	public void setMaximumAir(int t) {
		maximumAir = t;
	}

	public void setNoDamageTicks(int t) {
		noDamageTicks = t;
	}

	public void setMaximumNoDamageTicks(int t) {
		maximumNoDamageTicks = t;
	}

	// ---- Mob
	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity t) {
		target = t;
	}

	// ---- Ageable, Zombie
	public void setAdult() {
		baby = false;
	}

	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean b) {
		baby = b;
	}

	public void setAgeLock(boolean b) {
		ageLock = b;
	}

	public boolean getAgeLock() {
		return ageLock;
	}

	// ---- Tameable
	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean b) {
		tamed = b;
		if (!b)
			owner = null;
	}

	public AnimalTamer getOwner() {
		return owner;
	}

	public void setOwner(AnimalTamer t) {
		owner = t;
		tamed = t != null || tamed;
	}

	// ---- Slime, Item
	public int getSize() {
		return size;
	}

	public void setSize(int s) {
		size = s;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack s) {
		itemStack = s;
	}

	// ---- Object
	public boolean equals(Object o) {
		return o instanceof Entity e && e.getUniqueId().equals(uuid);
	}

	public int hashCode() {
		return uuid.hashCode();
	}

	/** One attribute: a base value, read back as its value (no modifiers on the stand-in). */
	static final class Attr implements AttributeInstance {
		private double base;

		Attr(Attribute a) {
			base = a.getDefaultValue();
		}

		public double getBaseValue() {
			return base;
		}

		public void setBaseValue(double v) {
			base = v;
		}

		public double getValue() {
			return base;
		}
	}
}
