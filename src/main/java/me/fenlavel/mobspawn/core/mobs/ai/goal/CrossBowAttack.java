/*
 * Adds a crossbow attack goal through reflection, only for pillagers and piglins on servers at
 * 1.14 or newer. The goal is built with speed 1 and the range held in distance, which setDistance
 * can change before apply runs; setTick only logs a message. getConstructor picks which
 * constructor signature apply uses, while the item, description, priority 1 and class name feed
 * the shared base class.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.MobSpawnChange;
import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.RangerMobs;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;
import me.fenlavel.mobspawn.core.util.MSCDebug;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CrossBowAttack extends VanillaAINormal implements PredicateCheck, RangerMobs {

    /**
     * canUse compares these by exact, case-sensitive match with EntityType.name().
     */
    private String[] crossbowMobs = {"PILLAGER", "PIGLIN"};
    /**
     * Range passed to the goal constructor as a float; it stays 16 until setDistance changes it.
     */
    private float distance = 16F;

    @Override
    public void setDistance(double distance) {
        // Narrowed to float to fit the constructor's float parameter, so 20.0 becomes 20.0F.
        this.distance = (float) distance;
    }

    @Override
    public void setTick(int ticks) {
        // Fire timing cannot be set for this goal, so the call only logs and changes nothing.
        MSCDebug.sendLog("Không thể chỉnh thời gian bắn nỏ cho mob");
    }

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.USE_CROSS_BOW;
    }

    @Override
    public boolean canUse(EntityType type) {
        // Below 1.14 no mob qualifies, whatever its type.
        if (MobSpawnChange.getServerVersion().isLowerVersion(Enums.ServerVersion.v1_14)) {
            return false;
        }
        // PILLAGER matches the first entry and returns true. ZOMBIE runs through both entries and
        // returns false.
        for (String s : crossbowMobs) {
            if (type.name().equals(s)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try {
            Method m = getMethod(selector);
            // Reflection widens the int 1 to the double speed parameter, giving 1.0. If
            // getConstructor returned null, calling newInstance on it throws here; the catch
            // prints the error and no goal is added.
            m.invoke(selector, getPriority(), getConstructor(getAIClass()).newInstance(creature, 1, distance));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(GuiItem.fromName("CROSSBOW"));
        if (isEnable()) {
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING, 1, true);
            item.setItemMeta(meta);
        }
        return item;
    }

    public Constructor<?> getConstructor(Class<?> clazz) {
        try {
            // Tries the (Class, double, float) signature first, then falls back to one whose first
            // parameter is an NMS monster. Returns null when the class has neither.
            return clazz.getConstructor(Class.class, double.class, float.class);
        } catch (Exception ex) {
            try {
                return clazz.getConstructor(NMS.EntityMonster, double.class, float.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Override
    public String getDescription() {
        return "Mob sẽ biết sử dụng cung nỏ";
    }

    @Override
    public int getDefaultPriority() {
        return 1;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalCrossbowAttack";
    }

}
