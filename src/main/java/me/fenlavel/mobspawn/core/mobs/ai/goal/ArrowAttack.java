/*
 * Ranged attack goal that applies only to the listed mob types. Callers can adjust its tick count
 * and distance through RangerMobs. apply builds the goal with the (IRangedEntity, double, int,
 * int, float) constructor from these fields.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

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

public class ArrowAttack extends VanillaAINormal implements PredicateCheck, RangerMobs {

    /**
     * Defaults are 40 ticks and a distance of 16 until setTick or setDistance change them.
     */
    private int ticks = 40;
    private float distance = 16F;

    /**
     * Entries are compared exactly with EntityType.name(). A name the server lacks is simply never
     * matched.
     */
    private static String[] rangermob = {
            "SNOWMAN",
            "SKELETON",
            "STRAY",
            "WITHER_SKELETON",
            "WITHER",
            "WITCH",
            "LLAMA",
            "DROWNED",
            "ILLUSIONER",
            "PIGLIN",
            "PILLAGER"

    };

    public void setDistance(double distance) {
        this.distance = (float) distance;
    }

    public void setTick(int ticks) {
        this.ticks = ticks;
    }

    @Override
    public boolean canUse(EntityType type) {
        return isRangerMob(type);
    }

    /**
     * Linear scan of the list. For example, SKELETON returns true and ZOMBIE returns false.
     */
    public static boolean isRangerMob(EntityType type) {
        for (String s : rangermob) {
            if (type.name().equals(s)) return true;
        }
        return false;
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.ARROW_ATTACK;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // The same ticks value fills both int parameters, and the literal 1 is widened to the
            // double parameter.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.IRangedEntity, double.class, int.class, int.class, float.class)
                    .newInstance(creature, 1, ticks, ticks, distance));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.ARROW);
        // An enabled goal shows an enchantment glint: MENDING is added and then hidden by
        // HIDE_ENCHANTS, so only the glow remains.
        if (isEnable()) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING, 1, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public String getDescription() {
        return "Mob sẽ tấn công tầm xa (phóng vật thể)";
    }

    @Override
    public int getDefaultPriority() {
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalArrowAttack";
    }


}
