/*
 * Adds a goal that makes a tamed mob follow its owner, through reflection, with default priority
 * 4. apply asks newGoal for an instance; newGoal tries two constructor signatures in turn. The
 * goal goes to the selector's add method only when one of them worked. getItemShow marks the lead
 * item with a hidden enchantment when the goal is enabled.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FollowOwner extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.FOLLOW_OWNER;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            Object goal = newGoal(getAIClass(), creature);
            // A null goal means neither constructor exists, so the selector is left untouched
            // instead of receiving null.
            if (goal != null) m.invoke(selector, getPriority(), goal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(GuiItem.fromName("LEASH", "LEAD"));
        // Enabled goals get Mending 1 with HIDE_ENCHANTS, so only the glint shows; disabled ones
        // stay plain.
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
        return "Mob được thuần hoá sẽ di chuyển theo chủ nhân";
    }

    // Tries the four-argument constructor first, then the one with an extra boolean; null if neither exists
    public Object newGoal(Class<?> clazz, Object creature) {
        try {
            // The arguments are speed 1, which reflection widens to 1.0, then the float distances
            // 2.0 and 10.0.
            return clazz.getConstructor(NMS.EntityTameableAnimal, double.class, float.class, float.class)
                    .newInstance(creature, 1, 2.0F, 10.0F);
        } catch (Exception ex) {
            try {
                // The five-argument form gets the same values plus false for the trailing boolean.
                return clazz.getConstructor(NMS.EntityTameableAnimal, double.class, float.class, float.class, boolean.class)
                        .newInstance(creature, 1, 2.0F, 10.0F, false);
            } catch (Exception ex1) {
                return null;
            }
        }
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalFollowOwner";
    }

}
