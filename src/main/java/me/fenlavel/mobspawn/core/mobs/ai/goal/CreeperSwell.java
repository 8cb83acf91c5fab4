/*
 * Adds a swell goal to an entity's goal selector through reflection, and supplies the display
 * item, description, default priority 2 and the NMS class name for it. apply looks up the add
 * method on the selector and builds the goal from a constructor that takes an NMS creeper. It then
 * passes the priority and the goal to that method.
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

public class CreeperSwell extends VanillaAINormal {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.CREEPER_SWELL;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            // Any reflection failure is caught below and printed, including a missing constructor
            // or a null class, so apply never throws and the goal is simply not added.
            Method m = getMethod(selector);
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreeper).newInstance(creature));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Creeper sẽ thực hiện hành động \"Tự sát\" mà chúng ta biết.";
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(GuiItem.fromName("SULPHUR", "GUNPOWDER"));
        // Only an enabled goal gets the enchantment. HIDE_ENCHANTS hides its listing, so the item
        // shows just the glint. The true flag lets level 1 bypass level limits.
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
        return 2;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalSwell";
    }

}
