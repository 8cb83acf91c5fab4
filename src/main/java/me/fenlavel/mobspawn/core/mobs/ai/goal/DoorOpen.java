/*
 * Adds a door-opening goal through reflection. The constructor resolves the goal class once and
 * keeps it in clazz, using getAIClass() when that is non-null and otherwise loading the NMS class
 * by the fixed name PathfinderGoalOpenDoor. apply then builds the goal from a constructor that
 * takes an insentient entity and a boolean, passing true.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.Util;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DoorOpen extends VanillaAINormal {

    /**
     * Goal class used by apply; it is set once at construction and not looked up again.
     */
    private Class<?> clazz;

    public DoorOpen() {
        // The fallback name differs from getAINameClass, so a class can still be found when
        // getAIClass gives null.
        if (getAIClass() == null) {
            clazz = Util.getNMSClass("PathfinderGoalOpenDoor");
            return;
        }
        clazz = getAIClass();

    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.DOOR_OPEN;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // If both lookups gave null, clazz is null. The resulting exception is caught and
            // printed, and the selector is left unchanged.
            m.invoke(selector, getPriority(), clazz.getConstructor(NMS.EntityInsentient, boolean.class).newInstance(creature, true));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(GuiItem.fromName("WOOD_DOOR", "OAK_DOOR"));
        // Disabled goals get a plain door item. Enabled ones get a hidden Mending 1 enchantment,
        // so only the glint shows.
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
        return "Làm cho mob tự mở cửa.";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalDoorOpen";
    }

}
