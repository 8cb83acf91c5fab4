package me.fenlavel.mobspawn.core.mobs.ai;

import java.util.HashMap;
import java.util.Map;

import me.fenlavel.mobspawn.core.util.GuiItem;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Goal configured by a set of materials, each with its own priority, stored as
 * "ai.<selector>.<MATERIAL>.Priority".
 */
public abstract class VanillaAIItem extends VanillaAI {

    private Map<Material, Integer> items;

    public VanillaAIItem() {
        items = new HashMap<>();
    }

    @Override
    public boolean loadFromConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name();
        if(!config.isSet(path)) return false;
        for (String key : config.getConfigurationSection(path).getKeys(false)) {
            Material type = Material.matchMaterial(key);
            // A name this server does not know is skipped.
            if(type == null) continue;
            // A key without Priority falls back to getDefaultPriority.
            int priority = config.getInt(path + "." + key + ".Priority", getDefaultPriority());
            // Loading adds to the existing map without clearing it, and a key already present
            // keeps its earlier priority.
            addItem(type, priority);
        }
        return true;
    }

    @Override
    public void saveToConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name() + ".";
        for (Map.Entry<Material, Integer> e : getItems().entrySet()) {
            config.set(path + e.getKey().name() + ".Priority", e.getValue());
        }
    }

    /**
     * Add item to plant on land
     * @param e Block
     * @param priority of breed
     */
    public void addItem(Material e, int priority) {
        // Duplicates are ignored, so the first priority wins; use changePriorityItem to update
        // one.
        if(!hasItem(e)) items.put(e, priority);
    }

    @Override
    public ItemStack getItemShow() {
        if(isBlock()) {
            return new ItemStack(GuiItem.fromName("GRASS", "GRASS_BLOCK"));
        } else {
            return new ItemStack(Material.WHEAT);
        }
    }

    /**
     * Remove item to not plant on land
     * @param e Block
     */
    public void removeItem(Material e) {
        if(hasItem(e)) items.remove(e);
    }

    /**
     * Change priority of breed
     * @param e Block
     * @param priority to change
     */
    public void changePriorityItem(Material e, int priority) {
        // Materials not already in the map are not added.
        if (hasItem(e)) items.replace(e, priority);
    }

    /**
     * Check item has in list
     * @param t Block
     * @return true if in list
     */
    public boolean hasItem(Material t) {
        return items.containsKey(t);
    }

    /**
     * Get list items
     * @return list items to plant
     */
    public Map<Material, Integer> getItems() {
        // Returns the live map, so edits through it change this goal directly.
        return items;
    }

    /**
     * Chooses the GUI icon: a grass block when true, wheat otherwise.
     */
    public abstract boolean isBlock();

}
