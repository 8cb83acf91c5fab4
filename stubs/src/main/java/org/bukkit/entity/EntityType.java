// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

/** The kinds of entity, each with the Bukkit interface its entities implement. */
public enum EntityType {
	/**
	 * Many constants give a broader interface than Bukkit's, such as Monster for BLAZE and Animals
	 * for COW where Bukkit gives Blaze and Cow, so a test on getEntityClass here matches more
	 * loosely than on a server.
	 */
	ALLAY(Creature.class, true),
	AXOLOTL(Animals.class, true),
	BAT(Ambient.class, true),
	BEE(Animals.class, true),
	BLAZE(Monster.class, true),
	CAT(Tameable.class, true),
	CAVE_SPIDER(Monster.class, true),
	CHICKEN(Animals.class, true),
	COD(WaterMob.class, true),
	COW(Animals.class, true),
	CREEPER(Creeper.class, true),
	DOLPHIN(WaterMob.class, true),
	DONKEY(AbstractHorse.class, true),
	DROWNED(Drowned.class, true),
	ELDER_GUARDIAN(Monster.class, true),
	ENDER_DRAGON(Mob.class, true),
	ENDERMAN(Monster.class, true),
	ENDERMITE(Monster.class, true),
	EVOKER(Monster.class, true),
	FOX(Animals.class, true),
	FROG(Animals.class, true),
	GHAST(Flying.class, true),
	GIANT(Monster.class, true),
	GLOW_SQUID(WaterMob.class, true),
	GOAT(Animals.class, true),
	GUARDIAN(Monster.class, true),
	HOGLIN(Animals.class, true),
	HORSE(AbstractHorse.class, true),
	HUSK(Husk.class, true),
	ILLUSIONER(Monster.class, true),
	IRON_GOLEM(IronGolem.class, true),
	LLAMA(AbstractHorse.class, true),
	MAGMA_CUBE(Slime.class, true),
	MULE(AbstractHorse.class, true),
	MUSHROOM_COW(Animals.class, true),
	OCELOT(Animals.class, true),
	PANDA(Animals.class, true),
	PARROT(Tameable.class, true),
	PHANTOM(Flying.class, true),
	PIG(Animals.class, true),
	PIGLIN(Monster.class, true),
	PIGLIN_BRUTE(Monster.class, true),
	PILLAGER(Monster.class, true),
	POLAR_BEAR(Animals.class, true),
	PUFFERFISH(WaterMob.class, true),
	RABBIT(Animals.class, true),
	RAVAGER(Monster.class, true),
	SALMON(WaterMob.class, true),
	SHEEP(Animals.class, true),
	SHULKER(Creature.class, true),
	SILVERFISH(Monster.class, true),
	SKELETON(Monster.class, true),
	SKELETON_HORSE(AbstractHorse.class, true),
	SLIME(Slime.class, true),
	SNOWMAN(Creature.class, true),
	SPIDER(Monster.class, true),
	SQUID(WaterMob.class, true),
	STRAY(Monster.class, true),
	STRIDER(Animals.class, true),
	TADPOLE(WaterMob.class, true),
	TRADER_LLAMA(AbstractHorse.class, true),
	TROPICAL_FISH(WaterMob.class, true),
	TURTLE(Animals.class, true),
	VEX(Monster.class, true),
	VILLAGER(Ageable.class, true),
	VINDICATOR(Monster.class, true),
	WANDERING_TRADER(Ageable.class, true),
	WARDEN(Monster.class, true),
	WITCH(Monster.class, true),
	WITHER(Monster.class, true),
	WITHER_SKELETON(Monster.class, true),
	WOLF(Tameable.class, true),
	ZOGLIN(Monster.class, true),
	ZOMBIE(Zombie.class, true),
	ZOMBIE_HORSE(AbstractHorse.class, true),
	ZOMBIE_VILLAGER(ZombieVillager.class, true),
	ZOMBIFIED_PIGLIN(Zombie.class, true),
	ARMOR_STAND(ArmorStand.class, true),
	PLAYER(Player.class, false),
	DROPPED_ITEM(Item.class, false),
	ARROW(Entity.class, true),
	UNKNOWN(null, false);

	private final Class<? extends Entity> clazz;
	private final boolean spawnable;

	EntityType(Class<? extends Entity> clazz, boolean spawnable) {
		this.clazz = clazz;
		this.spawnable = spawnable;
	}

	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}

	public boolean isSpawnable() {
		return spawnable;
	}

	public boolean isAlive() {
		return clazz != null && LivingEntity.class.isAssignableFrom(clazz);
	}
}
