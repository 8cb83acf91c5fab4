/*
 * Base for everything a mob can drop: each subclass performs its drop on a LivingEntity, shows
 * itself as an item, and loads and saves its settings under a key.
 */
package me.fenlavel.mobspawn.core.mobs.drop;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public abstract class Drop {
    /**
     * Defaults to 100. This class only stores the value, with no range check and no roll.
     */
    private double chance =100;

    public double getChance(){
        return chance;
    }

    public void setChance(double chance) {
        this.chance = chance;
    }
    public abstract void drop(LivingEntity e);
    public abstract ItemStack getItemShow();
    public abstract boolean loadDrop(FileConfiguration config, String key);
    public abstract void saveDrop(FileConfiguration config,String key);
}
