package me.fenlavel.mobspawn.core.mobs.ai;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * Goal configured by a set of entity types, each with its own priority, stored as
 * "ai.<selector>.<TYPE>.Priority".
 */
public abstract class VanillaAIMob extends VanillaAI {

    private Map<EntityType, Integer> target;

    public VanillaAIMob() {
        target = new HashMap<>();
    }

    @Override
    public boolean loadFromConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name();
        if(!config.isSet(path)) return false;
        for (String key : config.getConfigurationSection(path).getKeys(false)) {
            // Keys must be exact EntityType constant names; any other key makes valueOf throw and
            // stops the load.
            EntityType type = EntityType.valueOf(key);
            // A key without Priority falls back to getDefaultPriority.
            int priority = config.getInt(path + "." + key + ".Priority", getDefaultPriority());
            addTarget(type, priority);
        }
        return true;
    }

    @Override
    public void saveToConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name() + ".";
        for (Map.Entry<EntityType, Integer> e : getTargets().entrySet()) {
            config.set(path + e.getKey().name() + ".Priority", e.getValue());
        }
    }

    /**
     * Add target
     * @param e Mob
     * @param priority of dislike
     */
    public void addTarget(EntityType e, int priority) {
        // Duplicates are ignored, so the first priority wins; use changePriorityTarget to update
        // one.
        if (!hasTarget(e)) target.put(e, priority);
    }

    @Override
    public ItemStack getItemShow() {
        return new ItemStack(Material.BOOK);
    }

    /**
     * Remove target from like
     * @param e Mob
     */
    public void removeTarget(EntityType e) {
        if(hasTarget(e)) target.remove(e);
    }

    /**
     * Change priority of like
     * @param e Mob
     * @param priority to change
     */
    public void changePriorityTarget(EntityType e, int priority) {
        if (hasTarget(e)) target.replace(e, priority);
    }

    /**
     * Check mob has in list
     * @param t Mob
     * @return true if in list
     */
    public boolean hasTarget(EntityType t) {
        return target.containsKey(t);
    }

    /**
     * Get list target
     * @return list target to dislike
     */
    public Map<EntityType, Integer> getTargets() {
        // Returns the live map, so edits through it change this goal directly.
        return target;
    }

}
