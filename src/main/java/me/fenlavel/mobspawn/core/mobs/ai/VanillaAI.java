/*
 * Base for vanilla mob goals that can be configured, saved and shown in a GUI. Each subclass
 * supplies its selector key, config load and save, GUI item, description, default priority and NMS
 * goal class name. When a goal is applied, the subclass builds the NMS goal object by reflection
 * and registers it on the mob's selector through the method found by getMethod. Goal and mob
 * classes are looked up by name, and the NMS.IS_UNDER_VERSION_1_17 flag decides between
 * Util.getNMSClass with flat names and Util.getNMClass1_17 with package-qualified names.
 */
package me.fenlavel.mobspawn.core.mobs.ai;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.AbstractHorse;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public abstract class VanillaAI {

    public abstract Enums.ListSelector getListSelector();

    /**
     * Load from config
     * @param config to load
     * @return true if success
     */
    public abstract boolean loadFromConfig(FileConfiguration config);

    /**
     * Save to config
     * @param config to save
     */
    public abstract void saveToConfig(FileConfiguration config);

    /**
     * Set EntityInsentient to new goal
     * @param selector the mob's goal or target selector
     * @param creature EntityInsentient
     */
    public abstract void apply(Object selector, Object creature);

    /**
     * Get item show in gui
     * @return item
     */
    public abstract ItemStack getItemShow();

    /**
     * Get description in gui
     */
    public abstract String getDescription();

    /**
     * Get default priority
     */
    public abstract int getDefaultPriority();

    /**
     * Get name class of the NMS goal
     */
    public abstract String getAINameClass();

    /**
     * When a subclass returns true, getAIClass looks in the target sub-package instead of the
     * plain goal package.
     */
    public boolean isTarget() {
        return false;
    }

    /**
     * Example: "PathfinderGoalBreed" resolves through Util.getNMSClass("PathfinderGoalBreed") when
     * the flag is set, otherwise through "world.entity.ai.goal.PathfinderGoalBreed". A target goal
     * named X resolves to "world.entity.ai.goal.target.X".
     */
    public Class<?> getAIClass() {
        return NMS.IS_UNDER_VERSION_1_17 ? Util.getNMSClass(getAINameClass()) : Util.getNMClass1_17(
                "world.entity.ai.goal." + (isTarget() ? "target." : "") + getAINameClass());
    }

    /**
     * Maps a Bukkit entity type to its NMS class, starting from the simple name of the Bukkit
     * entity class. For example, ZOMBIE gives "Zombie" and then "EntityZombie" on the default
     * path. A few types are renamed explicitly because their NMS names differ.
     */
    public Class<?> getClassNameMob(EntityType type) {
        String name = type.getEntityClass().getSimpleName();
        if (type.name().equalsIgnoreCase("PLAYER")) {
            name = "EntityHuman"; // override player type
        } else if (type.name().equalsIgnoreCase("ILLUSIONER")) {
            name = "EntityIllagerIllusioner";
        } else if (type.name().equalsIgnoreCase("GIANT")) {
            name = "EntityGiantZombie";
        } else if (type.name().equalsIgnoreCase("TRADER_LLAMA")) {
            name = "EntityLlamaTrader";
        } else if (type.name().equalsIgnoreCase("WANDERING_TRADER")) {
            name = "EntityVillagerTrader";
        } else if (type.name().equalsIgnoreCase("WITHER_SKELETON") || type.name().equalsIgnoreCase("STRAY")) {
            // Example: WITHER_SKELETON has the simple name "WitherSkeleton", which becomes
            // "EntitySkeletonWither". STRAY becomes "EntitySkeletonStray".
            name = "EntitySkeleton" + name.replace("Skeleton", "");
        } else {
            // Without the flag, types in NMS.ListMobChange1_17 come from the fixed table in
            // tryFindClassMob1_17. Horse-family types are looked up in the horse package. Every
            // other type gets the "Entity" prefix and is searched package by package.
            if (!NMS.IS_UNDER_VERSION_1_17) {
                if (Util.checkMob(type, NMS.ListMobChange1_17)) {
                    return tryFindClassMob1_17(type.name());
                }
                if (!AbstractHorse.class.isAssignableFrom(type.getEntityClass())) {
                    name = "Entity" + name;
                } else {
                    return tryFindClassHorse1_17(name);
                }
            } else {
                name = "Entity" + name;
            }
        }
        // On the path without the flag, the result is null when no listed package holds the class.
        return tryFindClass(name);
    }


    /**
     * Example: the simple name "Donkey" becomes "world.entity.animal.horse.EntityDonkey".
     */
    private Class<?> tryFindClassHorse1_17(String name) {
        return Util.getNMClass1_17("world.entity.animal.horse.Entity" + name);
    }

    /**
     * Looks up the public method named "a" on the selector that takes an int priority and a goal
     * object. Every apply in these goals invokes it. If the lookup fails, this prints the trace
     * and returns null, so the caller's invoke throws inside its own try block and is printed
     * there.
     */
    public Method getMethod(Object selector) {
        try {
            return selector.getClass().getMethod("a", int.class, NMS.IS_UNDER_VERSION_1_17 ? Util.getNMSClass("PathfinderGoal")
                    : Util.getNMClass1_17("world.entity.ai.goal.PathfinderGoal"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed table keyed by the exact EntityType name. Any name not listed returns null.
     */
    public Class<?> tryFindClassMob1_17(String name) {
        if (name.equals("AXOLOTL")) {
            return Util.getNMClass1_17("world.entity.animal.axolotl.Axolotl");
        } else if (name.equals("GOAT")) {
            return Util.getNMClass1_17("world.entity.animal.goat.Goat");
        } else if (name.equals("GLOW_SQUID")) {
            return Util.getNMClass1_17("world.entity.GlowSquid");
        } else if (name.equals("HOGLIN")) {
            return Util.getNMClass1_17("world.entity.monster.hoglin.EntityHoglin");
        } else if (name.equals("PIGLIN")) {
            return Util.getNMClass1_17("world.entity.monster.piglin.EntityPiglin");
        } else if (name.equals("PIGLIN_BRUTE")) {
            return Util.getNMClass1_17("world.entity.monster.piglin.EntityPiglinBrute");
        } else if (name.equals("ENDER_DRAGON")) {
            return Util.getNMClass1_17("world.entity.boss.enderdragon.EntityEnderDragon");
        } else if (name.equals("WITHER")) {
            return Util.getNMClass1_17("world.entity.boss.wither.EntityWither");
        }
        return null;
    }

    /**
     * With the flag set, only one flat-name lookup is made. Otherwise each package in
     * NMS.ListEntityType is tried in order, and the first class found wins. An exception during
     * the loop ends the search and gives null.
     */
    public Class<?> tryFindClass(String name) {
        if(NMS.IS_UNDER_VERSION_1_17) return Util.getNMSClass(name);
        try {
            for (String entityPackage : NMS.ListEntityType) {
                Class<?> clazz = Util.getNMClass1_17("world.entity." + entityPackage + "." + name);
                if (clazz != null) {
                    return clazz;
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

}
