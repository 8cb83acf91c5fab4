/*
 * Adds a village-defence targeting goal to an iron golem through reflection, and supplies the
 * icon, description, default priority and goal class name that the shared base uses. apply builds
 * the goal from the golem alone and passes it, with getPriority(), to the method that getMethod
 * returns for the selector.
 */
package me.fenlavel.mobspawn.core.mobs.ai.target;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("rawtypes")
public class DefendVillage extends VanillaAINormal {

    public DefendVillage() {
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.DEFEND_VILLAGE;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method method = getMethod(selector);
            // The goal is built through its one-argument iron golem constructor, so any other
            // creature makes newInstance throw, and the catch below only prints that.
            method.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityIronGolem).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.IRON_BLOCK);
        // When enabled, the icon gets an enchantment whose line is hidden, so it shows the
        // enchanted glint with no enchant text.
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
        return "Mob nguời sắt tự bảo vệ dân làng";
    }

    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalDefendVillage";
    }

    @Override
    public boolean isTarget() {
        return true;
    }
}
