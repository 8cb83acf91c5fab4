/*
 * Drops one stored ItemStack at the mob's location, and keeps it under "drops.items.<key>"
 * together with the inherited chance.
 */
package me.fenlavel.mobspawn.core.mobs.drop;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class ItemDrop extends Drop{

    private ItemStack item;

    public ItemDrop(){
        this(null);
    }
    public ItemDrop(ItemStack item){
        this.item =item;
    }

    @Override
    public void drop(LivingEntity e) {
        e.getWorld().dropItemNaturally(e.getLocation(),item);
    }
    @Override
    public ItemStack getItemShow(){
        // Returns a clone, so callers can edit the shown item without changing the one that drops.
        return item.clone();
    }
    @Override
    public boolean loadDrop(FileConfiguration config,String key){
        String path = "drops.items."+key;
        // A missing section returns false and keeps the current item and chance.
        if(!config.isSet(path)){
            return false;
        }
        item = config.getItemStack(path+".item");
        this.setChance(config.getDouble(path+".chance"));
        return true;
    }
    @Override
    public void saveDrop(FileConfiguration config,String key){
        String path ="drops.items."+key;
        config.set(path+".item",item);
        config.set(path+".chance",this.getChance());
    }

}
