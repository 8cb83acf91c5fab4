/*
 * Adds the random stroll goal to a mob via reflection, building it from the creature and a speed,
 * at priority 5 by default. getItemShow supplies leather boots as the menu icon, with an enchant
 * glint while the goal is enabled.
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

public class RandomStroll extends VanillaAINormal{

    @Override
    public Enums.ListSelector getListSelector() {
        return Enums.ListSelector.RANDOM_STROLL;
    }

    @Override
    public void apply(Object selector, Object creature) {
        try{
            Method m = getMethod(selector);
            // The int 1 reaches the double parameter as 1.0 through reflection's widening.
            // Failures print a stack trace and register nothing.
            m.invoke(selector, getPriority(), getAIClass().getConstructor(NMS.EntityCreature,double.class).newInstance(creature,1));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public String getDescription(){
        return "Mob di chuyển xung quanh ngẫu nhiên.";
    }

    @Override
    public ItemStack getItemShow() {
        ItemStack item = new ItemStack(Material.LEATHER_BOOTS);
        if(isEnable()){
            ItemMeta meta = item.getItemMeta();
            // The flag hides the enchant line, and passing true allows level 1 regardless of the
            // usual restriction.
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            meta.addEnchant(Enchantment.MENDING,1,true);
            item.setItemMeta(meta);
        }
        return item;
    }

    @Override
    public int getDefaultPriority() {
        return 5;
    }

    @Override
    public String getAINameClass() {
        return "PathfinderGoalRandomStroll";
    }

}
