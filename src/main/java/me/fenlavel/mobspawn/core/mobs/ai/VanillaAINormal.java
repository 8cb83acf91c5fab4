/*
 * Handles goals with a single priority and an on/off switch, stored under "ai.<selector>.Priority"
 * and "ai.<selector>.Enable" in the config.
 */
package me.fenlavel.mobspawn.core.mobs.ai;

import me.fenlavel.mobspawn.core.util.Enums;
import me.fenlavel.mobspawn.core.util.GuiItem;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public abstract class VanillaAINormal extends VanillaAI{

    private int priority;
    private boolean enable;

    /**
     * getDefaultPriority is called here before subclass fields are initialised, so subclass
     * overrides must return values that do not depend on instance fields.
     */
    public VanillaAINormal() {
        priority = getDefaultPriority();
        enable = false;
    }

    @Override
    public boolean loadFromConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name();
        if(!config.isSet(path)) return false;
        // A missing key reads as the configuration's own default, which is 0 or false, not
        // getDefaultPriority.
        setPriority(config.getInt(path + ".Priority"));
        setEnable(config.getBoolean(path + ".Enable"));
        return true;
    }

    @Override
    public void saveToConfig(FileConfiguration config) {
        String path = "ai." + getListSelector().name() + ".";
        config.set(path + "Priority", getPriority());
        config.set(path + "Enable", isEnable());
    }

    /**
     * Get priority
     * @return priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Set priority
     * @param i priority
     */
    public void setPriority(int i) {
        priority = i;
    }

    /**
     * Get Status
     * @return true if enable
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Set status
     * @param b true if enable
     */
    public void setEnable(boolean b) {
        enable = b;
    }

    @Override
    public ItemStack getItemShow() {
        // The enable flag picks the colour of the stained glass shown in the GUI.
        return GuiItem.getItemColor(Enums.ItemColor.STAINED_GLASS, isEnable());
    }

}
