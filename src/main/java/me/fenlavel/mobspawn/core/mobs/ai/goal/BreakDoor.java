/*
 * Door-breaking goal. Its constructor is resolved once, when the goal object is created. A
 * one-argument constructor taking EntityInsentient is used if present. Otherwise the first public
 * two-argument constructor is used and is given a difficulty predicate.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.function.Predicate;

import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BreakDoor extends VanillaAINormal {

    /**
     * Cached by loadConstructor. It stays null if neither kind of constructor is found, and
     * apply's catch block then prints the resulting exception.
     */
    private Constructor<?> con;
    /**
     * Starts true and is cleared only when the one-argument constructor exists, so apply knows how
     * many arguments to pass.
     */
    private boolean needsPredicate = true;

    public BreakDoor() {
        loadConstructor();
    }

    private void loadConstructor() {
        Class<?> clazz = getAIClass();
        try {
            con = clazz.getConstructor(NMS.EntityInsentient);
            needsPredicate = false;
        } catch (Exception ex) {
            // getConstructors returns constructors in no fixed order, so this takes whichever
            // two-parameter constructor comes first.
            for (Constructor<?> c : clazz.getConstructors()) {
                if (c.getParameterCount() == 2) {
                    con = c;
                    return;
                }
            }
        }
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.BREAK_DOOR;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            if (needsPredicate) {
                // The second argument is assumed to accept a Predicate of the difficulty; this one
                // accepts HARD only, the last of PEACEFUL, EASY, NORMAL and HARD.
                Predicate<Object> c = difficulty -> ((Enum<?>) difficulty).ordinal() == 3;
                m.invoke(selector, getPriority(), con.newInstance(creature, c));
            } else {
                // One-argument path: only the creature is passed.
                m.invoke(selector, getPriority(), con.newInstance(creature));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription() {
        return "Mob đập cửa nếu có cửa gần đó (Chỉ có ở chế độ khó).";
    }

    @Override
    public ItemStack getItemShow() {
        // An enabled goal shows an iron door with a hidden MENDING glint.
        ItemStack item = new ItemStack(Material.IRON_DOOR);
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
        return 1;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalBreakDoor";
    }

}
