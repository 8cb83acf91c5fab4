/*
 * Collects the plugin's fixed lookup tables as nested enums, each constant carrying the data other
 * code reads from it. Command keywords map to command classes, spawner NBT tags to menu slots, and
 * equipment slots to inventory positions and icons. Attributes carry an applicability test and an
 * optional Bukkit attribute, and AI goals carry the mob class they need and the selector they
 * join. Server versions are ordered by number, and mob options carry defaults and legacy keys.
 * None of the enums has a setter, so their data is fixed once the enum class loads, except that
 * some attribute predicates read the server version each time they are tested.
 */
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

/**
 * Holds only nested enums and no members of its own, so it serves purely as a namespace.
 */
public class Enums {
	public enum TypeUnload {
		RELOAD, DISABLE;
	}

	/**
	 * Each constant pairs the lowercase keyword typed after the main command with the BaseCommand
	 * subclass that handles it.
	 */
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
		 * Leaves the command class null, so newBaseCommand on such a constant returns null; every
		 * constant shown passes a class.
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
		 * Builds a fresh command object on every call through the class's no-argument constructor.
		 * A null class or any reflective failure, such as a missing accessible constructor or one
		 * that throws, yields null instead of an exception, so callers must check the result.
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
	 * Names which of the two selectors a ListSelector goal is meant to be added to.
	 */
	public enum TypeAISelector {
		GOAL_SELECTOR, TARGET_SELECTOR;
	}

	/**
	 * Each constant ties a spawner NBT tag name to an AQUA-coloured description and a slot index;
	 * the six slots run 0 to 5 in declaration order, with no gaps or repeats.
	 */
	public enum SpawnerSettings {
		MINSPAWNDELAY("MinSpawnDelay", ChatColor.AQUA + "Ticks ngắn nhất giữa mỗi lần sinh mob",
				0), MAXSPAWNDELAY("MaxSpawnDelay", ChatColor.AQUA + "Ticks dài nhất giữa mỗi lần sinh mob", 1),
		SPAWNRANGE("SpawnRange", ChatColor.AQUA + "Độ rộng khu vực sinh !", 2),
		SPAWNCOUNT("SpawnCount", ChatColor.AQUA + "Số lượng mob sinh ra từ mỗi lần sinh", 3),
		MAXNEARBYENTITIES("MaxNearbyEntities", ChatColor.AQUA + "Giới hạn số lượng mob sinh ra",
				4), REQUIREDPLAYERRANGE("RequiredPlayerRange",
						ChatColor.AQUA + "Yêu cầu khoảng cách tối thiểu với người chơi", 5);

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
		 * Scans the constants linearly, and because slots are unique the first match is the only
		 * one. For example slot 2 gives SPAWNRANGE, while slot 6 or -1 falls through and returns
		 * null.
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
	 * Each slot has two inventory positions, and the item position is always the chance position
	 * plus four (19 to 23, 11 to 15, 38 to 42). HEAD, CHEST, LEGS and FEET sit at 11, 20, 29 and
	 * 38, one nine-wide row apart, with OFF_HAND and HAND flanking CHEST at 19 and 21.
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

	/**
	 * Mixes attributes backed by a Bukkit attribute with plugin-only values, and each kind is
	 * chosen by which constructor a constant uses. A constant is offered for an entity type only
	 * when canUse passes.
	 */
	public enum Attribute {
		MAX_HEALTH("GENERIC_MAX_HEALTH", "Máu tối đa của mob"),
		ATTACK_DAMAGE("GENERIC_ATTACK_DAMAGE", "Sát thương tay của mob (không tính trang bị,hiệu ứng...)"),
		/**
		 * Reads the server version each time the predicate runs. A server whose version number is
		 * below v1_16's 8 (v1_15 is 7) makes canUse false for every type.
		 */
		ATTACK_KNOCKBACK(e -> !MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_16),
				"GENERIC_ATTACK_KNOCKBACK", "Khả năng gây bật lùi khi mob tấn công mob khác"),
		FLYING_SPEED(e -> Util.checkMob(e, "BEE", "PARROT"), "GENERIC_FLYING_SPEED",
				"Tốc độ bay (blocks/giây) của mob"),
		KNOCKBACK_RESISTANCE("GENERIC_KNOCKBACK_RESISTANCE", "Khả năng kháng bật lùi (0 - 1, tương đương 0% - 100%)"),
		MOVEMENT_SPEED("GENERIC_MOVEMENT_SPEED", "Tốc độ di chuyển (blocks/giây) của mob"),
		ARMOR("GENERIC_ARMOR", "Lượng giáp của mob, càng cao thì chặn càng nhiều"),
		ARMOR_TOUGHNESS("GENERIC_ARMOR_TOUGHNESS", "Lượng giáp thứ 2 của mob, càng cao thì chặn càng nhiều"),
		HORSE_JUMP_STRENGTH(e -> Util.isAHorse(e), "HORSE_JUMP_STRENGTH", "Sức bật nhảy của loài ngựa"),
		/**
		 * Checks the entity class for null first because Class.isAssignableFrom throws on a null
		 * argument.
		 */
		ZOMBIE_SPAWN_REINFORCEMENTS(e -> e.getEntityClass() != null && Zombie.class.isAssignableFrom(e.getEntityClass()),
				"ZOMBIE_SPAWN_REINFORCEMENTS", "Khả năng triệu hồi zombie khi bị tấn công (0 - 1, tương đương 0% - 100%)"),
		FOLLOW_RANGE("GENERIC_FOLLOW_RANGE", "Phạm vi theo đuổi mục tiêu !"),
		/**
		 * Constants built from just a description are plugin-only: they never resolve a Bukkit
		 * attribute, and their predicate excludes only ARMOR_STAND.
		 */
		AVOID_RANGE("Phạm vi tránh khỏi mục tiêu (Custom AI)"),
		AVOID_MOVEMENT_SPEED("Tốc độ (blocks/giây) của mob khi tránh khỏi mục tiêu (Custom AI)"),
		LOOK_MOB_RANGE("Phạm vi nhìn con mobs khác (Custom AI)"),
		/**
		 * A leading true sets the tick flag read through isUseTick; the constant still gets the
		 * default ARMOR_STAND-excluding predicate.
		 */
		MAXIUMUM_AIR(true, "Lượng khí cao nhất mà mob có (Tính theo tick)"),
		MAXIUMUM_NO_DAMAGE_TICK(true, "Ticks không bị sát thương giữa mỗi lần nhận sát thương"),
		ABSORPTION_AMOUNT("Lượng máu ảo (lá chắn) của mob !"),
		/**
		 * These constants supply their own predicate through the boolean-predicate constructor, so
		 * they skip the Bukkit lookup entirely. SIZE passes true as its tick flag.
		 */
		SIZE(true, e -> Util.checkMob(e, "PHANTOM", "SLIME", "MAGMA_CUBE"), "Kích cỡ của mob !"),
		TICK_LAUCH_PROJECTILE(true, e -> BowShoot.isMobUseBow(e),
				"Thời gian giữa mỗi lần bắn vật thể (Custom AI)"),
		DISTANCE_LAUCH_PROJECTILE(false, e -> ArrowAttack.isRangerMob(e),
				"Khoảng cách với mục tiêu khi bắn vật thể (Custom AI)"),
		/**
		 * Passing false as the tick flag matches the default, so this behaves like a
		 * description-only constant.
		 */
		DODGE_CHANCE(false, "Tỉ lệ mob né đòn đánh tay hoặc vật thể (0 - 1, tương đương 0% - 100%)");

		private Predicate<EntityType> predicate;
		/**
		 * Stays null when the name is empty or unknown to the running server's Bukkit Attribute
		 * enum.
		 */
		private org.bukkit.attribute.Attribute bukkitAttribute = null;
		/**
		 * The field initialisers run in the constructor that calls super, before any delegating
		 * constructor's own body. That is why the description-only constructors must reset this to
		 * false after their this(...) call returns.
		 */
		private boolean usebukkitattribute = true;
		private boolean usetick = false;
		private String description;

		/**
		 * Delegates with an empty name, so the Bukkit lookup fails and leaves bukkitAttribute
		 * null. It then marks the constant plugin-only so canUse ignores that null.
		 */
		Attribute(String description) {
			this("", description);
			usebukkitattribute = false;
		}

		/**
		 * Same as the description-only form, but also records whether the value is counted in
		 * ticks.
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
		 * Attribute.valueOf throws for an empty or unrecognised name, and the empty catch keeps
		 * construction going with bukkitAttribute left null. A name-based constant keeps
		 * usebukkitattribute true, so a failed lookup, such as a generic name the server's API
		 * lacks, makes canUse false for every type.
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
		 * Does not chain to another constructor, so it sets the predicate itself and never
		 * attempts a Bukkit lookup.
		 */
		Attribute(boolean tick, Predicate<EntityType> predicate, String description) {
			this.predicate = predicate;
			usebukkitattribute = false;
			usetick = tick;
			this.description = description;
		}

		/**
		 * Always evaluates the predicate first. For Bukkit-backed constants the resolved attribute
		 * must also exist, for example MAX_HEALTH on ZOMBIE is true if the lookup succeeded and
		 * false on ARMOR_STAND. Plugin-only constants depend on the predicate alone.
		 */
		public boolean canUse(EntityType e) {
			boolean matches = predicate.test(e);
			if (usebukkitattribute) {
				return bukkitAttribute != null && matches;
			}
			return matches;
		}

		/**
		 * Returns null for plugin-only constants and for names the server's Bukkit does not
		 * define.
		 */
		public org.bukkit.attribute.Attribute getBukkitAttribute() {
			return bukkitAttribute;
		}

		public String getDescription() {
			return description;
		}

	}

	/**
	 * Each constant records the kind of extra input the goal takes, the Bukkit interface a mob
	 * must implement, the VanillaAI class to build, and the selector it belongs to.
	 */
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

		/**
		 * The only constant restricted to IronGolem, and one of the target-selector entries
		 * despite being a goal-style behaviour.
		 */
		DEFEND_VILLAGE(IronGolem.class, DefendVillage.class, TypeAISelector.TARGET_SELECTOR);

		private TypeSelector type;
		private Class<?> checkmob, goal;
		private TypeAISelector tas;

		/**
		 * Constants declared without a selector type default to UNTYPED.
		 */
		ListSelector(Class<?> checkmob, Class<?> goal, TypeAISelector typeAISelector) {
			this(TypeSelector.UNTYPED, checkmob, goal, typeAISelector);
		}

		ListSelector(TypeSelector type, Class<?> checkmob, Class<?> goal, TypeAISelector typeAISelector) {
			this.type = type;
			this.checkmob = checkmob;
			this.goal = goal;
			this.tas = typeAISelector;
		}

		public TypeSelector getTypeSelector() {
			return type;
		}

		public TypeAISelector getTypeAISelector() {
			return tas;
		}

		/**
		 * Tests whether the given class is checkmob or a subtype of it, so the direction matters.
		 * Zombie.class passes a Creature-restricted constant because Zombie extends Creature,
		 * while LivingEntity.class fails it because it is a supertype.
		 */
		public boolean checkMobCanUse(Class<?> check) {
			return checkmob.isAssignableFrom(check);
		}

		/**
		 * Creates a new goal object on each call through the public no-argument constructor. The
		 * cast sits inside the try, so a goal class that is not a VanillaAI also ends in a printed
		 * stack trace and a null return.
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

	/**
	 * Tells ListSelector users which extra input, if any, a goal takes: none, entity types or
	 * items.
	 */
	public enum TypeSelector {
		UNTYPED, ENTITYTYPE, ITEM;
	}

	/**
	 * The numbers rise from 1 to 11 in declaration order, and comparisons use these stored numbers
	 * rather than ordinal positions.
	 */
	public enum ServerVersion {
		v1_9(1, "1.9.x"), v1_10(2, "1.10.x"), v1_11(3, "1.11.x"), v1_12(4, "1.12.x"), v1_13(5, "1.13.x"),
		v1_14(6, "1.14.x"), v1_15(7, "1.15.x"), v1_16(8, "1.16.x"), v1_17(9, "1.17.x"), v1_18(10, "1.18.x"), v1_19(11, "1.19.x");

		private int number;
		private String version;

		private ServerVersion(int number, String version) {
			this.number = number;
			this.version = version;
		}

		/**
		 * Returns the first constant whose name appears anywhere in the string; no constant name
		 * is a substring of another, so the order does not decide ties. For example "v1_16_R3"
		 * gives v1_16, while "v1_8_R3" or "v1_20_R1" gives null.
		 */
		public static ServerVersion fromString(String s) {
			for (ServerVersion sv : values()) {
				if (s.contains(sv.name()))
					return sv;
			}
			return null;
		}

		/**
		 * The comparison is strict, so v1_16.isLowerVersion(v1_16) is false and
		 * v1_15.isLowerVersion(v1_16) is true.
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
	 * Each option has a default that is true unless false is passed, a description, and for some
	 * constants a legacy config key.
	 */
	public enum OptionsMob {
		AI("ai", "Bật/Tắt AI của mob"),
		SHOW_CUSTOM_NAME(false, "shownamecustom", "Hiện cái tên đã đặt trên đầu mob"),
		GRAVITY("gravity", "Bật/Tắt trọng lực"),
		REMOVE_WHEN_FAR_AWAY("removewhenfaraway", "Mob sẽ tự xoá nếu như không có người chơi xung quanh"),
		SILENT(false, "silent", "Làm cho mob im lặng"),
		INVULNERABLE(false, "invulnerable", "Làm cho mob bất tử"),
		BABY(false, "isbaby", "Làm cho mob biến thành dạng trẻ nhỏ"),
		LOCKAGE(false, "lockage", "Ngăn không cho mob lớn lên"),
		COLLIDABLE("collidable", "Mob có thể bị va chạm hay không"),
		GLOWING(false, "glowing", "Mob sẽ tự phát sáng !"),
		CAN_PICK_UP_ITEM(false, "canpickupitems", "Mob có thể nhặt item dưới đất hay không"),
		CAN_LEASH("Mob có thể dắt bằng dây dẫn hay không"),
		IS_SUN_BURN("Mob có thể bị đốt cháy bởi mặt trời hay không"),
		CAN_RENAMING("Mob có thể được đổi tên hay không"),
		CAN_INTERACT_BLOCK("Mob có thể tương tác với block hay không"),
		CAN_TAME("Mob có thể được thuần hoá hay không"),
		CAN_TELEPORT("Mob có thể tự dịch chuyển hay không (Dành cho enderman)"),
		SLIME_CAN_SPLIT("Mob smile có thể tự phân tách hay không"),
		CAN_MILKING("Có thể vắt sữa từ con bò hay không"),
		CAN_PICKUP_MOB("Có thể nhặt mob bằng xô nước hay không"), GLIDING(false, "Mob sẽ bắt đầu bay lượn như người chơi"),
		PREVENT_TARGET_THROUGH_WALL("Mob chỉ có thể tấn công nếu thấy mục tiêu (Custom AI Target)"),
		SHARE_ARGRY(false, "Kích động các mob cùng loại tấn công vào kẻ thù (Custom AI Target)"),
		UNTARGETABLE(false, "Mob sẽ không thể bị chọn làm mục tiêu");

		private boolean defaultValue;
		private boolean uselegacyname = false;
		private String legacyname, description;

		/**
		 * Defaults to true with no legacy key: uselegacyname stays false and getLegacyName returns
		 * null.
		 */
		OptionsMob(String description) {
			this(true, description);
		}

		OptionsMob(String legacyname, String description) {
			this(true, legacyname, description);
		}

		/**
		 * The only constructor that stores a legacy key and sets uselegacyname, so isUseLegacyName
		 * is true exactly for constants built with a key string.
		 */
		OptionsMob(boolean def, String legacyname, String description) {
			this.defaultValue = def;
			this.legacyname = legacyname;
			this.uselegacyname = true;
			this.description = description;
		}

		/**
		 * Used directly by constants such as GLIDING(false, ...), which get a false default and no
		 * legacy key.
		 */
		OptionsMob(boolean def, String description) {
			this.defaultValue = def;
			this.description = description;
		}

		public boolean isUseLegacyName() {
			return uselegacyname;
		}

		public String getLegacyName() {
			return legacyname;
		}

		public boolean getDefault() {
			return defaultValue;
		}

		public String getDescription() {
			return description;
		}

	}

	/**
	 * Each stored id equals the constant's declaration position for all four constants, but getId
	 * reads the stored value, so reordering the constants would not change it.
	 */
	public enum ItemColor {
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
