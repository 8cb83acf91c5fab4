/*
 * Adds a melee attack goal to a creature's goal selector through reflection, with default priority
 * 4. The goal is built with speed 1 and true for its boolean parameter. getItemShow returns an
 * iron sword that carries a hidden enchantment when the goal is enabled.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MeleeAttack extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MELEE_ATTACK;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // Reflection widens the int 1 to the double speed, 1.0, before the constructor runs. A
            // missing constructor or an entity of the wrong type ends in the catch, which prints
            // the error and adds nothing.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature, double.class, boolean.class).newInstance(creature, 1, true));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob có thể đánh cận chiến.";
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.IRON_SWORD);
        // Enabled goals get Mending 1 with HIDE_ENCHANTS, so the sword shows only the glint;
        // disabled ones stay plain.
        if (isEnable()) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING, 1, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public int getDefaultPriority() {
        return 4;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalMeleeAttack";
    }
}
