/*
 * Attaches the water goal to a mob through reflection. canUse offers it for any entity type once
 * the goal class resolves. getItemShow gives it a water bucket icon that gains an enchant glint
 * while enabled.
 */
package me.fenlavel.mobspawn.core.mobs.ai.goal;

import java.lang.reflect.Method;

import me.fenlavel.mobspawn.core.mobs.ai.PredicateCheck;
import me.fenlavel.mobspawn.core.mobs.ai.VanillaAINormal;
import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.nms.NMS;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MoveInWater extends VanillaAINormal implements PredicateCheck {

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOVE_IN_WATER;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The goal is built from the creature alone; reflection failures are printed and leave
            // the selector unchanged.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob sẽ di chuyển ở mặt nước !";
    }

    @Override
    public int getDefaultPriority() {
        return 3;
    }

    @Override
    public boolean canUse(EntityType type) {
        // The entity type is not consulted: the answer depends only on whether getAIClass yields a
        // class.
        try{
            Class<?> clazz = this.getAIClass();
            if(clazz != null) return true;
        }catch (Exception ex2){
            // A lookup that throws is treated the same as a null class.
            return false;
        }
        return false;
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.WATER_BUCKET);
        if(isEnable()){
            ItemMeta meta = item.getItemMeta();
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            // Passing true lets level 1 be applied without the usual level restriction, and the
            // hidden flag leaves only the glint visible.
            meta.addEnchant(Enchantment.MENDING,1,true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalWater";
    }
}
