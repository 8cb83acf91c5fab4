package me.fenlavel.mobspawn.core.util;

import java.util.function.Predicate;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.commands.AddMobCommand;
import me.fenlavel.mobspawn.core.commands.AutoSpawnCommand;
import me.fenlavel.mobspawn.core.commands.BaseCommand;
import me.fenlavel.mobspawn.core.commands.EditMobsCommand;
import me.fenlavel.mobspawn.core.commands.GiveEggCommand;
import me.fenlavel.mobspawn.core.commands.InfoPluginCommand;
import me.fenlavel.mobspawn.core.commands.KillAllMobCommand;
import me.fenlavel.mobspawn.core.commands.KillMobCommand;
import me.fenlavel.mobspawn.core.commands.ListMobTypeCommand;
import me.fenlavel.mobspawn.core.commands.LoadMobCommand;
import me.fenlavel.mobspawn.core.commands.ReloadCommand;
import me.fenlavel.mobspawn.core.commands.RemoveMobCommand;
import me.fenlavel.mobspawn.core.commands.SpawnMobCommand;
import me.fenlavel.mobspawn.core.commands.SpawnerCommand;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAI;
import me.fenlavel.mobspawn.core.mobs.ai.goal.AnimalBreed;
import me.fenlavel.mobspawn.core.mobs.ai.goal.ArrowAttack;
import me.fenlavel.mobspawn.core.mobs.ai.goal.AvoidTarget;
import me.fenlavel.mobspawn.core.mobs.ai.goal.BowShoot;
import me.fenlavel.mobspawn.core.mobs.ai.goal.BreakDoor;
import me.fenlavel.mobspawn.core.mobs.ai.goal.CreeperSwell;
import me.fenlavel.mobspawn.core.mobs.ai.goal.CrossBowAttack;
import me.fenlavel.mobspawn.core.mobs.ai.goal.DoorOpen;
import me.fenlavel.mobspawn.core.mobs.ai.goal.EatTile;
import me.fenlavel.mobspawn.core.mobs.ai.goal.FleeSun;
import me.fenlavel.mobspawn.core.mobs.ai.goal.FollowEntity;
import me.fenlavel.mobspawn.core.mobs.ai.goal.FollowOwner;
import me.fenlavel.mobspawn.core.mobs.ai.goal.FollowParent;
import me.fenlavel.mobspawn.core.mobs.ai.goal.LeapAtTarget;
import me.fenlavel.mobspawn.core.mobs.ai.goal.LookAtMob;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MeleeAttack;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobBreath;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobFloat;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobPanic;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobRaid;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobRemoveBlock;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MobSit;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MoveInWater;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MoveThroughVillage;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MoveTowardsRestriction;
import me.fenlavel.mobspawn.core.mobs.ai.goal.MoveTowardsTarget;
import me.fenlavel.mobspawn.core.mobs.ai.goal.OcelotAttack;
import me.fenlavel.mobspawn.core.mobs.ai.goal.RandomLookAround;
import me.fenlavel.mobspawn.core.mobs.ai.goal.RandomStroll;
import me.fenlavel.mobspawn.core.mobs.ai.goal.RestrictSun;
import me.fenlavel.mobspawn.core.mobs.ai.goal.TemptByItem;
import me.fenlavel.mobspawn.core.mobs.ai.target.DefendVillage;
import me.fenlavel.mobspawn.core.mobs.ai.target.HurtByTarget;
import me.fenlavel.mobspawn.core.mobs.ai.target.NearTarget;
import me.fenlavel.mobspawn.core.mobs.ai.target.NearTargetInsentient;
import me.fenlavel.mobspawn.core.mobs.ai.target.OwnerAttackTarget;
import me.fenlavel.mobspawn.core.mobs.ai.target.OwnerAttackedByTarget;
import me.fenlavel.mobspawn.core.mobs.ai.target.TargetNonTamed;
import me.fenlavel.mobspawn.core.mobs.ai.target.TargetPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Zombie;

public class Enums {
	public enum TypeUnload {
		RELOAD, DISABLE;
	}

	public enum CommandEnum {
		LISTTYPE("listtype", ListMobTypeCommand.class), GIVE("give", GiveEggCommand.class),
		SPAWN("spawn", SpawnMobCommand.class), RELOAD("reload", ReloadCommand.class),
		EDIT("edit", EditMobsCommand.class), ADD("add", AddMobCommand.class), REMOVE("remove", RemoveMobCommand.class),
		KILL("kill", KillMobCommand.class), KILLALL("killall", KillAllMobCommand.class),
		LOAD("load", LoadMobCommand.class), AUTOSPAWN("autospawn", AutoSpawnCommand.class),
		INFO("info", InfoPluginCommand.class), SPAWNER("spawner", SpawnerCommand.class);

		private String string;
		private Class<? extends BaseCommand> cmd;

		/**
		 * Constants built this way make newBaseCommand return null.
		 */
		CommandEnum(String string) {
			this(string, null);
		}

		CommandEnum(String string, Class<? extends BaseCommand> cmd) {
			this.string = string;
			this.cmd = cmd;
		}

		public String getStringCmd() {
			return string;
		}

		/**
		 * Creates a new command each call. It returns null when no class was given, or when the
		 * class has no accessible no-argument constructor or its constructor throws.
		 */
		public BaseCommand newBaseCommand() {
			if (cmd == null)
				return null;
			try {
				return cmd.newInstance();
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Tells which of a mob's two AI selectors an entry in ListSelector belongs to.
	 */
	public enum TypeAISelector {
		GOAL_SELECTOR, TARGET_SELECTOR;
	}

	/**
	 * Each setting pairs a spawner NBT tag name with its description text and a slot number from 0
	 * to 5.
	 */
	public enum SpawnerSettings {
		MINSPAWNDELAY("MinSpawnDelay", ChatColor.AQUA + "Ticks ng\u1eafn nh\u1ea5t gi\u1eefa m\u1ed7i l\u1ea7n sinh mob",
				0), MAXSPAWNDELAY("MaxSpawnDelay", ChatColor.AQUA + "Ticks d\u00e0i nh\u1ea5t gi\u1eefa m\u1ed7i l\u1ea7n sinh mob", 1),
		SPAWNRANGE("SpawnRange", ChatColor.AQUA + "\u0110\u1ed9 r\u1ed9ng khu v\u1ef1c sinh !", 2),
		SPAWNCOUNT("SpawnCount", ChatColor.AQUA + "S\u1ed1 l\u01b0\u1ee3ng mob sinh ra t\u1eeb m\u1ed7i l\u1ea7n sinh", 3),
		MAXNEARBYENTITIES("MaxNearbyEntities", ChatColor.AQUA + "Gi\u1edbi h\u1ea1n s\u1ed1 l\u01b0\u1ee3ng mob sinh ra",
				4), REQUIREDPLAYERRANGE("RequiredPlayerRange",
						ChatColor.AQUA + "Y\u00eau c\u1ea7u kho\u1ea3ng c\u00e1ch t\u1ed1i thi\u1ec3u v\u1edbi ng\u01b0\u1eddi ch\u01a1i", 5);

		private String nbt;
		private String description;
		private int slot;

		SpawnerSettings(String nbt, String description, int slot) {
			this.nbt = nbt;
			this.description = description;
			this.slot = slot;
		}

		public String getNBTTagName() {
			return nbt;
		}

		public String getDescription() {
			return description;
		}

		public int getSlot() {
			return slot;
		}

		/**
		 * Linear search over the constants. Returns null for a slot no setting uses, and the first
		 * match wins if two settings ever share a slot.
		 */
		public static SpawnerSettings getSpawnerSettingsBySlot(int slot) {
			for (SpawnerSettings v : values()) {
				if (v.slot == slot) {
					return v;
				}
			}
			return null;
		}
	}

	/**
	 * Each equipment slot owns two slot numbers, and the item slot is always the chance slot plus
	 * 4 (HEAD: 11 and 15, FEET: 38 and 42). All twelve numbers must stay distinct so one slot
	 * number maps to a single piece of equipment.
	 */
	public enum EquipmentSlot {
		OFF_HAND(19, 23, Material.SHIELD), HAND(21, 25, Material.IRON_SWORD), HEAD(11, 15, Material.IRON_HELMET),
		CHEST(20, 24, Material.IRON_CHESTPLATE), LEGS(29, 33, Material.IRON_LEGGINGS),
		FEET(38, 42, Material.IRON_BOOTS);

		private int slotshowchance, slotshowitem;
		private Material material;

		EquipmentSlot(int slotshowchance, int slotshowitem, Material material) {
			this.slotshowchance = slotshowchance;
			this.slotshowitem = slotshowitem;
			this.material = material;
		}

		public int getSlotShowChance() {
			return slotshowchance;
		}

		public int getSlotShowItem() {
			return slotshowitem;
		}

		public Material getItemShow() {
			return material;
		}

	}

	public enum Attribute {
		MAX_HEALTH("GENERIC_MAX_HEALTH", "M\u00e1u t\u1ed1i \u0111a c\u1ee7a mob"),
		ATTACK_DAMAGE("GENERIC_ATTACK_DAMAGE", "S\u00e1t th\u01b0\u01a1ng tay c\u1ee7a mob (kh\u00f4ng t\u00ednh trang b\u1ecb,hi\u1ec7u \u1ee9ng...)"),
		/**
		 * The entry is offered only when the running server is 1.16 or newer. v1_16 itself is not
		 * lower than v1_16, so it qualifies.
		 */
		ATTACK_KNOCKBACK(e -> !MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_16),
				"GENERIC_ATTACK_KNOCKBACK", "Kh\u1ea3 n\u0103ng g\u00e2y b\u1eadt l\u00f9i khi mob t\u1ea5n c\u00f4ng mob kh\u00e1c"),
		FLYING_SPEED(e -> Util.checkMob(e, "BEE", "PARROT"), "GENERIC_FLYING_SPEED",
				"T\u1ed1c \u0111\u1ed9 bay (blocks/gi\u00e2y) c\u1ee7a mob"),
		KNOCKBACK_RESISTANCE("GENERIC_KNOCKBACK_RESISTANCE", "Kh\u1ea3 n\u0103ng kh\u00e1ng b\u1eadt l\u00f9i (0 - 1, t\u01b0\u01a1ng \u0111\u01b0\u01a1ng 0% - 100%)"),
		MOVEMENT_SPEED("GENERIC_MOVEMENT_SPEED", "T\u1ed1c \u0111\u1ed9 di chuy\u1ec3n (blocks/gi\u00e2y) c\u1ee7a mob"),
		ARMOR("GENERIC_ARMOR", "L\u01b0\u1ee3ng gi\u00e1p c\u1ee7a mob, c\u00e0ng cao th\u00ec ch\u1eb7n c\u00e0ng nhi\u1ec1u"),
		ARMOR_TOUGHNESS("GENERIC_ARMOR_TOUGHNESS", "L\u01b0\u1ee3ng gi\u00e1p th\u1ee9 2 c\u1ee7a mob, c\u00e0ng cao th\u00ec ch\u1eb7n c\u00e0ng nhi\u1ec1u"),
		HORSE_JUMP_STRENGTH(e -> Util.isAHorse(e), "HORSE_JUMP_STRENGTH", "S\u1ee9c b\u1eadt nh\u1ea3y c\u1ee7a lo\u00e0i ng\u1ef1a"),
		ZOMBIE_SPAWN_REINFORCEMENTS(e -> e.getEntityClass() != null && Zombie.class.isAssignableFrom(e.getEntityClass()),
				"ZOMBIE_SPAWN_REINFORCEMENTS", "Kh\u1ea3 n\u0103ng tri\u1ec7u h\u1ed3i zombie khi b\u1ecb t\u1ea5n c\u00f4ng (0 - 1, t\u01b0\u01a1ng \u0111\u01b0\u01a1ng 0% - 100%)"),
		FOLLOW_RANGE("GENERIC_FOLLOW_RANGE", "Ph\u1ea1m vi theo \u0111u\u1ed5i m\u1ee5c ti\u00eau !"),
		AVOID_RANGE("Ph\u1ea1m vi tr\u00e1nh kh\u1ecfi m\u1ee5c ti\u00eau (Custom AI)"),
		AVOID_MOVEMENT_SPEED("T\u1ed1c \u0111\u1ed9 (blocks/gi\u00e2y) c\u1ee7a mob khi tr\u00e1nh kh\u1ecfi m\u1ee5c ti\u00eau (Custom AI)"),
		LOOK_MOB_RANGE("Ph\u1ea1m vi nh\u00ecn con mobs kh\u00e1c (Custom AI)"),
		/**
		 * Tick-based custom attribute. Like the other custom entries it is offered to every entity
		 * type except ARMOR_STAND.
		 */
		MAXIUMUM_AIR(true, "L\u01b0\u1ee3ng kh\u00ed cao nh\u1ea5t m\u00e0 mob c\u00f3 (T\u00ednh theo tick)"),
		MAXIUMUM_NO_DAMAGE_TICK(true, "Ticks kh\u00f4ng b\u1ecb s\u00e1t th\u01b0\u01a1ng gi\u1eefa m\u1ed7i l\u1ea7n nh\u1eadn s\u00e1t th\u01b0\u01a1ng"),
		ABSORPTION_AMOUNT("L\u01b0\u1ee3ng m\u00e1u \u1ea3o (l\u00e1 ch\u1eafn) c\u1ee7a mob !"),
		SIZE(true, e -> Util.checkMob(e, "PHANTOM", "SLIME", "MAGMA_CUBE"), "K\u00edch c\u1ee1 c\u1ee7a mob !"),
		/**
		 * Only offered to mob types that BowShoot.isMobUseBow accepts. The value is measured in
		 * ticks.
		 */
		TICK_LAUCH_PROJECTILE(true, e -> BowShoot.isMobUseBow(e),
				"Th\u1eddi gian gi\u1eefa m\u1ed7i l\u1ea7n b\u1eafn v\u1eadt th\u1ec3 (Custom AI)"),
		/**
		 * Only offered to mob types that ArrowAttack.isRangerMob accepts, and not measured in
		 * ticks.
		 */
		DISTANCE_LAUCH_PROJECTILE(false, e -> ArrowAttack.isRangerMob(e),
				"Kho\u1ea3ng c\u00e1ch v\u1edbi m\u1ee5c ti\u00eau khi b\u1eafn v\u1eadt th\u1ec3 (Custom AI)"),
		DODGE_CHANCE(false, "T\u1ec9 l\u1ec7 mob n\u00e9 \u0111\u00f2n \u0111\u00e1nh tay ho\u1eb7c v\u1eadt th\u1ec3 (0 - 1, t\u01b0\u01a1ng \u0111\u01b0\u01a1ng 0% - 100%)");

		private Predicate<EntityType> predicate;
		private org.bukkit.attribute.Attribute bukkitAttribute = null;
		/**
		 * Defaults for the Bukkit-backed constructors. The custom constructors override them after
		 * delegating.
		 */
		private boolean usebukkitattribute = true;
		private boolean usetick = false;
		private String description;

		/**
		 * Custom entry: routes through the name constructor with an empty name, which gives it the
		 * ARMOR_STAND exclusion and a null bukkitAttribute. The flag is cleared afterwards so
		 * canUse does not require a Bukkit attribute.
		 */
		Attribute(String description) {
			this("", description);
			usebukkitattribute = false;
		}

		/**
		 * Same as the description-only constructor, but also records whether the value is measured
		 * in ticks.
		 */
		Attribute(boolean tick, String description) {
			this("", description);
			usebukkitattribute = false;
			usetick = tick;
		}

		public boolean isUseTick() {
			return usetick;
		}

		// ARMOR_STAND là loại mob không sài thuộc tính nào cả, nên là check nó để sẽ
		// không đưa vào
		Attribute(String name, String description) {
			this(e -> e != EntityType.ARMOR_STAND, name, description);
		}

		/**
		 * Bukkit's valueOf throws for a name the running server's Attribute enum lacks, and also
		 * for the empty name passed by the custom entries. The exception is swallowed, so
		 * bukkitAttribute stays null and canUse rejects the entry wherever usebukkitattribute is
		 * still true. The "= null" field initializer runs before this body, so it cannot overwrite
		 * a successful lookup.
		 */
		Attribute(Predicate<EntityType> predicate, String name, String description) {
			try {
				this.bukkitAttribute = org.bukkit.attribute.Attribute.valueOf(name);
			} catch (Exception ex) {
			}
			this.predicate = predicate;
			this.description = description;
		}

		/**
		 * Custom entry with its own predicate. No Bukkit lookup is attempted, so bukkitAttribute
		 * stays null and the ARMOR_STAND exclusion does not apply unless the predicate adds it.
		 */
		Attribute(boolean tick, Predicate<EntityType> predicate, String description) {
			this.predicate = predicate;
			usebukkitattribute = false;
			usetick = tick;
			this.description = description;
		}

		/**
		 * The predicate is always evaluated. Entries backed by Bukkit also need an attribute that
		 * resolved on this server. For example, MAX_HEALTH on a ZOMBIE passes only if
		 * GENERIC_MAX_HEALTH exists, and fails for ARMOR_STAND.
		 */
		public boolean canUse(EntityType e) {
			boolean matches = predicate.test(e);
			if (usebukkitattribute) {
				return bukkitAttribute != null && matches;
			}
			return matches;
		}

		public org.bukkit.attribute.Attribute getBukkitAttribute() {
			return bukkitAttribute;
		}

		public String getDescription() {
			return description;
		}

	}

	public enum ListSelector {
		NEAR_TARGET(TypeSelector.ENTITYTYPE, LivingEntity.class, NearTarget.class, TypeAISelector.TARGET_SELECTOR),

		NEAR_TARGET_INSENTIENT(TypeSelector.ENTITYTYPE, LivingEntity.class, NearTargetInsentient.class,
				TypeAISelector.TARGET_SELECTOR),

		TARGET_NON_TAMED(TypeSelector.ENTITYTYPE, Tameable.class, TargetNonTamed.class, TypeAISelector.TARGET_SELECTOR),

		HURT_BY_TARGET(Creature.class, HurtByTarget.class, TypeAISelector.TARGET_SELECTOR),

		OWNER_ATTACKED_BY_TARGET(Tameable.class, OwnerAttackedByTarget.class, TypeAISelector.TARGET_SELECTOR),

		OWNER_ATTACK_TARGET(Tameable.class, OwnerAttackTarget.class, TypeAISelector.TARGET_SELECTOR),

		TARGET_PLAYER(LivingEntity.class, TargetPlayer.class, TypeAISelector.TARGET_SELECTOR),

		AVOID_TARGET(TypeSelector.ENTITYTYPE, Creature.class, AvoidTarget.class, TypeAISelector.GOAL_SELECTOR),

		BREAK_DOOR(LivingEntity.class, BreakDoor.class, TypeAISelector.GOAL_SELECTOR),

		EAT_TILE(LivingEntity.class, EatTile.class, TypeAISelector.GOAL_SELECTOR),

		DOOR_OPEN(LivingEntity.class, DoorOpen.class, TypeAISelector.GOAL_SELECTOR),

		MOB_PANIC(Creature.class, MobPanic.class, TypeAISelector.GOAL_SELECTOR),

		MOB_FLOAT(LivingEntity.class, MobFloat.class, TypeAISelector.GOAL_SELECTOR),

		MOVE_TOWARDS_RESTRICTION(Creature.class, MoveTowardsRestriction.class, TypeAISelector.GOAL_SELECTOR),

		LOOK_AT_MOB(TypeSelector.ENTITYTYPE, LivingEntity.class, LookAtMob.class, TypeAISelector.GOAL_SELECTOR),

		RANDOM_STROLL(Creature.class, RandomStroll.class, TypeAISelector.GOAL_SELECTOR),

		RESTRICT_SUN(Creature.class, RestrictSun.class, TypeAISelector.GOAL_SELECTOR),

		RANDOM_LOOK_AROUND(LivingEntity.class, RandomLookAround.class, TypeAISelector.GOAL_SELECTOR),

		FLEE_SUN(Creature.class, FleeSun.class, TypeAISelector.GOAL_SELECTOR),

		MELEE_ATTACK(Creature.class, MeleeAttack.class, TypeAISelector.GOAL_SELECTOR),

		LEAP_AT_TARGET(LivingEntity.class, LeapAtTarget.class, TypeAISelector.GOAL_SELECTOR),

		ANIMAL_BREED(Animals.class, AnimalBreed.class, TypeAISelector.GOAL_SELECTOR),

		ARROW_ATTACK(LivingEntity.class, ArrowAttack.class, TypeAISelector.GOAL_SELECTOR),

		USE_BOW(LivingEntity.class, BowShoot.class, TypeAISelector.GOAL_SELECTOR),

		MOVE_THROUGH_VILLAGE(Creature.class, MoveThroughVillage.class, TypeAISelector.GOAL_SELECTOR),

		FOLLOW_PARENT(Animals.class, FollowParent.class, TypeAISelector.GOAL_SELECTOR),

		FOLLOW_OWNER(Tameable.class, FollowOwner.class, TypeAISelector.GOAL_SELECTOR),

		FOLLOW_ENTITY(LivingEntity.class, FollowEntity.class, TypeAISelector.GOAL_SELECTOR),

		MOB_SIT(Tameable.class, MobSit.class, TypeAISelector.GOAL_SELECTOR),

		OCELOT_ATTACK(LivingEntity.class, OcelotAttack.class, TypeAISelector.GOAL_SELECTOR),

		MOVE_TOWARDS_TARGET(Creature.class, MoveTowardsTarget.class, TypeAISelector.GOAL_SELECTOR),

		USE_CROSS_BOW(LivingEntity.class, CrossBowAttack.class, TypeAISelector.GOAL_SELECTOR),

		TEMPT_BY_ITEM(TypeSelector.ITEM, LivingEntity.class, TemptByItem.class, TypeAISelector.GOAL_SELECTOR),

		MOB_BREATH(Creature.class, MobBreath.class, TypeAISelector.GOAL_SELECTOR),

		MOVE_IN_WATER(Creature.class, MoveInWater.class, TypeAISelector.GOAL_SELECTOR),

		MOB_RAID(Creature.class, MobRaid.class, TypeAISelector.GOAL_SELECTOR),

		CREEPER_SWELL(Creeper.class, CreeperSwell.class, TypeAISelector.GOAL_SELECTOR),

		REMOVE_BLOCK(TypeSelector.ITEM, Creature.class, MobRemoveBlock.class, TypeAISelector.GOAL_SELECTOR),

		DEFEND_VILLAGE(IronGolem.class, DefendVillage.class, TypeAISelector.TARGET_SELECTOR);

		/**
		 * type tells which kind of extra argument the goal takes (entity type, item or none). tas
		 * picks whether it goes to the goal selector or the target selector.
		 */
		private TypeSelector type;
		private Class<?> checkmob, goal;
		private TypeAISelector tas;

		/**
		 * Entries that take no selector argument default to UNTYPED.
		 */
		ListSelector(Class<?> checkmob, Class<?> goal, TypeAISelector gettypeai) {
			this(TypeSelector.UNTYPED, checkmob, goal, gettypeai);
		}

		ListSelector(TypeSelector type, Class<?> checkmob, Class<?> goal, TypeAISelector gettypeai) {
			this.type = type;
			this.checkmob = checkmob;
			this.goal = goal;
			this.tas = gettypeai;
		}

		public TypeSelector getTypeSelector() {
			return type;
		}

		public TypeAISelector getTypeAISelector() {
			return tas;
		}

		/**
		 * True when check is checkmob or a subtype of it. For example, an entry bound to
		 * Creature.class accepts a Zombie class but not a plain LivingEntity.
		 */
		public boolean checkMobCanUse(Class<?> check) {
			return checkmob.isAssignableFrom(check);
		}

		/**
		 * Builds a new goal instance on every call through its public no-argument constructor. Any
		 * failure, including a goal class that is not a VanillaAI, is printed and turned into
		 * null, so callers must check for null.
		 */
		public VanillaAI getClassGoal() {
			try {
				return (VanillaAI) goal.getConstructor().newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	}

	public enum TypeSelector {
		UNTYPED, ENTITYTYPE, ITEM;
	}

	public enum ServerVersion {
		/**
		 * The numbers must keep rising in declaration order, because isLowerVersion relies on
		 * them.
		 */
		v1_9(1, "1.9.x"), v1_10(2, "1.10.x"), v1_11(3, "1.11.x"), v1_12(4, "1.12.x"), v1_13(5, "1.13.x"),
		v1_14(6, "1.14.x"), v1_15(7, "1.15.x"), v1_16(8, "1.16.x"), v1_17(9, "1.17.x"), v1_18(10, "1.18.x"), v1_19(11, "1.19.x");

		private int number;
		private String version;

		private ServerVersion(int number, String version) {
			this.number = number;
			this.version = version;
		}

		/**
		 * Returns the first constant, in declaration order, whose name occurs anywhere in s. No
		 * constant name is a prefix of another, so "v1_19_R1" matches only v1_19. Versions not
		 * listed here give null, and s must not be null.
		 */
		public static ServerVersion fromString(String s) {
			for (ServerVersion sv : values()) {
				if (s.contains(sv.name()))
					return sv;
			}
			return null;
		}

		/**
		 * Compares the ordering numbers, not the version strings. v1_15 (7) is lower than v1_16
		 * (8), but v1_16 is not lower than itself.
		 */
		public boolean isLowerVersion(ServerVersion sv) {
			return getNumber() < sv.getNumber();
		}

		public int getNumber() {
			return number;
		}

		public String getVersion() {
			return version;
		}
	}

	/**
	 * getDefault gives each option's initial value. Entries such as SILENT and GLOWING pass false,
	 * and the rest default to true.
	 */
	public enum OptionsMob {
		AI("ai", "B\u1eadt/T\u1eaft AI c\u1ee7a mob"),
		SHOW_CUSTOM_NAME(false, "shownamecustom", "Hi\u1ec7n c\u00e1i t\u00ean \u0111\u00e3 \u0111\u1eb7t tr\u00ean \u0111\u1ea7u mob"),
		GRAVITY("gravity", "B\u1eadt/T\u1eaft tr\u1ecdng l\u1ef1c"),
		REMOVE_WHEN_FAR_AWAY("removewhenfaraway", "Mob s\u1ebd t\u1ef1 xo\u00e1 n\u1ebfu nh\u01b0 kh\u00f4ng c\u00f3 ng\u01b0\u1eddi ch\u01a1i xung quanh"),
		SILENT(false, "silent", "L\u00e0m cho mob im l\u1eb7ng"),
		INVULNERABLE(false, "invulnerable", "L\u00e0m cho mob b\u1ea5t t\u1eed"),
		BABY(false, "isbaby", "L\u00e0m cho mob bi\u1ebfn th\u00e0nh d\u1ea1ng tr\u1ebb nh\u1ecf"),
		LOCKAGE(false, "lockage", "Ng\u0103n kh\u00f4ng cho mob l\u1edbn l\u00ean"),
		COLLIDABLE("collidable", "Mob c\u00f3 th\u1ec3 b\u1ecb va ch\u1ea1m hay kh\u00f4ng"),
		GLOWING(false, "glowing", "Mob s\u1ebd t\u1ef1 ph\u00e1t s\u00e1ng !"),
		CAN_PICK_UP_ITEM(false, "canpickupitems", "Mob c\u00f3 th\u1ec3 nh\u1eb7t item d\u01b0\u1edbi \u0111\u1ea5t hay kh\u00f4ng"),
		CAN_LEASH("Mob c\u00f3 th\u1ec3 d\u1eaft b\u1eb1ng d\u00e2y d\u1eabn hay kh\u00f4ng"),
		IS_SUN_BURN("Mob c\u00f3 th\u1ec3 b\u1ecb \u0111\u1ed1t ch\u00e1y b\u1edfi m\u1eb7t tr\u1eddi hay kh\u00f4ng"),
		CAN_RENAMING("Mob c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c \u0111\u1ed5i t\u00ean hay kh\u00f4ng"),
		CAN_INTERACT_BLOCK("Mob c\u00f3 th\u1ec3 t\u01b0\u01a1ng t\u00e1c v\u1edbi block hay kh\u00f4ng"),
		CAN_TAME("Mob c\u00f3 th\u1ec3 \u0111\u01b0\u1ee3c thu\u1ea7n ho\u00e1 hay kh\u00f4ng"),
		CAN_TELEPORT("Mob c\u00f3 th\u1ec3 t\u1ef1 d\u1ecbch chuy\u1ec3n hay kh\u00f4ng (D\u00e0nh cho enderman)"),
		SLIME_CAN_SPLIT("Mob smile c\u00f3 th\u1ec3 t\u1ef1 ph\u00e2n t\u00e1ch hay kh\u00f4ng"),
		CAN_MILKING("C\u00f3 th\u1ec3 v\u1eaft s\u1eefa t\u1eeb con b\u00f2 hay kh\u00f4ng"),
		CAN_PICKUP_MOB("C\u00f3 th\u1ec3 nh\u1eb7t mob b\u1eb1ng x\u00f4 n\u01b0\u1edbc hay kh\u00f4ng"), GLIDING(false, "Mob s\u1ebd b\u1eaft \u0111\u1ea7u bay l\u01b0\u1ee3n nh\u01b0 ng\u01b0\u1eddi ch\u01a1i"),
		PREVENT_TARGET_THROUGH_WALL("Mob ch\u1ec9 c\u00f3 th\u1ec3 t\u1ea5n c\u00f4ng n\u1ebfu th\u1ea5y m\u1ee5c ti\u00eau (Custom AI Target)"),
		SHARE_ARGRY(false, "K\u00edch \u0111\u1ed9ng c\u00e1c mob c\u00f9ng lo\u1ea1i t\u1ea5n c\u00f4ng v\u00e0o k\u1ebb th\u00f9 (Custom AI Target)"),
		UNTARGETABLE(false, "Mob s\u1ebd kh\u00f4ng th\u1ec3 b\u1ecb ch\u1ecdn l\u00e0m m\u1ee5c ti\u00eau");

		private boolean getdefault;
		private boolean uselegacyname = false;
		private String legacyname, description;

		/**
		 * Description-only options default to true and carry no legacy name.
		 */
		OptionsMob(String description) {
			this(true, description);
		}

		/**
		 * Options with a legacy name but no explicit default also default to true.
		 */
		OptionsMob(String legacyname, String description) {
			this(true, legacyname, description);
		}

		/**
		 * Supplying a legacy name is what turns uselegacyname on.
		 */
		OptionsMob(boolean def, String legacyname, String description) {
			this.getdefault = def;
			this.legacyname = legacyname;
			this.uselegacyname = true;
			this.description = description;
		}

		/**
		 * Leaves legacyname null and uselegacyname false, so callers should check isUseLegacyName
		 * before calling getLegacyName.
		 */
		OptionsMob(boolean def, String description) {
			this.getdefault = def;
			this.description = description;
		}

		public boolean isUseLegacyName() {
			return uselegacyname;
		}

		/**
		 * Null for options built without a legacy name.
		 */
		public String getLegacyName() {
			return legacyname;
		}

		public boolean getDefault() {
			return getdefault;
		}

		public String getDescription() {
			return description;
		}

	}

	public enum ItemColor {
		/**
		 * The ids run 0 to 3 in declaration order.
		 */
		WOOL(0), STAINED_CLAY(1), STAINED_GLASS_PANE(2), STAINED_GLASS(3);

		private int id;

		private ItemColor(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

}
