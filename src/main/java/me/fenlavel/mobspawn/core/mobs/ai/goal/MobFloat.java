/*
 * Wraps the server's float goal so it can be attached to a mob by reflection: apply builds one
 * goal instance from the creature and registers it on the selector at the configured priority.
 * getItemShow supplies a water bucket menu icon, which carries an enchant glint while the goal is
 * enabled.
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

public class MobFloat extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.MOB_FLOAT;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The goal comes from its single-argument constructor taking an insentient entity. Any
            // reflection failure is printed, and the goal is then not added.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityInsentient).newInstance(creature));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Buộc mob tự nổi trên mặt nước";
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.WATER_BUCKET);
        if(isEnable()){
            ItemMeta meta = item.getItemMeta();
            // The flag hides the enchant line so only the glint shows.
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING,1,true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public int getDefaultPriority() {
        return 0;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalFloat";
    }

}
