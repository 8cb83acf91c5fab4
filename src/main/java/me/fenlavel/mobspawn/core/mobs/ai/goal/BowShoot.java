/*
 * Bow-shooting goal for four skeleton-like types. Tick count and distance are set through
 * RangerMobs. apply builds the goal through whichever of three constructor signatures the goal
 * class offers and registers it at the saved priority.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.RangerMobs;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BowShoot extends VanillaAINormal implements PredicateCheck, RangerMobs {

    private static String[] bowMobs = {
            "SKELETON",
            "STRAY",
            "WITHER_SKELETON",
            "ILLUSIONER"
    };
    /**
     * Defaults are 20 ticks and a distance of 16 until setTick or setDistance change them.
     */
    private int ticks = 20;
    private float distance = 16F;

    public void setDistance(double distance) {
        this.distance = (float) distance;
    }

    public void setTick(int ticks) {
        this.ticks = ticks;
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.USE_BOW;
    }

    @Override
    public boolean canUse(EntityType type) {
        return isMobUseBow(type);
    }

    public static boolean isMobUseBow(EntityType type) {
        for (String s : bowMobs) {
            if (type.name().equals(s)) return true;
        }
        return false;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // If getConstructor finds nothing it returns null. newInstance then throws inside this
            // try block, and the trace is printed.
            m.invoke(selector, getPriority(), getConstructor(getAIClass()).newInstance(creature, 1.0, ticks, distance));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.BOW);
        // An enabled goal shows a glint: MENDING is added and then hidden by HIDE_ENCHANTS.
        if (isEnable()) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING, 1, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Tries three signatures in order: one starting with Class, then one starting with
     * EntitySkeleton, then one starting with EntityMonster. Each takes double, int and float after
     * the first parameter. The first one that exists is returned, and null is returned when none
     * exist.
     */
    public Constructor<?> getConstructor(Class<?> clazz) {
        try {
            return clazz.getConstructor(Class.class, double.class, int.class, float.class);
        } catch (Exception ex) {
            try {
                try {
                    return clazz.getConstructor(NMS.EntitySkeleton, double.class, int.class, float.class);
                } catch (Exception e) {
                    return clazz.getConstructor(NMS.EntityMonster, double.class, int.class, float.class);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public String getDescription() {
        return "Mob sử dụng item cây cung đang có để bắn";
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalBowShoot";
    }


}
