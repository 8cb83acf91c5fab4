/*
 * Holds the item for one mob equipment slot, with a chance to appear and a drop chance, and
 * applies it to a LivingEntity. loadFromConfig and saveToConfig read and write the three values
 * under "equipments.<slot name>", so one configuration can hold every slot side by side. equip
 * rolls the appear chance and puts the item in the matching slot, passing the drop chance on as
 * the entity's own drop chance. drop rolls separately and throws the item into the world.
 */
package me.fenlavel.mobspawn.core.mobs.armor;

import java.util.concurrent.ThreadLocalRandom;

import me.fenlavel.mobspawn.core.DataSpawn;
import me.fenlavel.mobspawn.core.util.Enums;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class EntityEquipmentSlot {

    public Enums.EquipmentSlot slot;
    public ItemStack item = null;
    /**
     * Chance from 0 to 1 that the item drops. The setter keeps it in that range, but
     * loadFromConfig assigns the stored number without checking it.
     */
    public double droppercent = 0;
    /**
     * Chance from 0 to 1 that equip puts the item on. With the default 1, the roll in equip can
     * never exceed it, so every call equips.
     */
    public double appearpercent = 1;

    public EntityEquipmentSlot(Enums.EquipmentSlot slot) {
        this.slot = slot;
    }

    public Enums.EquipmentSlot getEquipmentSlot() {
        return slot;
    }

    public ItemStack getItemSlot() {
        return item;
    }

    public void setItemSlot(ItemStack item) {
        this.item = item;
    }

    public double getPercentDrop() {
        return droppercent;
    }

    /**
     * Rejects values outside 0..1 with a checked Exception and keeps the old value;
     * setAppearPercent applies the same check.
     */
    public void setPercentDrop(double percentdrop) throws Exception {
        if (percentdrop < 0 || percentdrop > 1) {
            throw new Exception("Giá trị phải nằm trong từ 0 - 1");
        }
        droppercent = percentdrop;
    }

    public double getAppearPercent() {
        return appearpercent;
    }

    public void setAppearPercent(double appearpercent) throws Exception {
        if (appearpercent < 0 || appearpercent > 1) {
            throw new Exception("Giá trị phải nằm trong từ 0 - 1");
        }
        this.appearpercent = appearpercent;
    }

    /**
     * Returns without dropping when there is no item or when change.isClearDrops() is false.
     * Otherwise it rolls d in [0,1) and drops when d <= droppercent, so a value of 0.25 drops
     * about a quarter of the time.
     */
    public void drop(DataSpawn.SpawnChange change, LivingEntity e) {
        if (item == null) {
            return;
        }
        if (!change.isClearDrops()) {
            return;
        }
        double d = ThreadLocalRandom.current().nextDouble();
        if (d <= droppercent) {
            e.getWorld().dropItemNaturally(e.getLocation(), this.item);
        }
    }

    public void equip(LivingEntity e) {
        double d = Math.random();
        // Example: with appearpercent 0.3, a roll of 0.5 returns here and the slot keeps whatever
        // it already had.
        if (d > appearpercent) {
            return;
        }
        // Each case sets the item and the matching entity drop chance, narrowing the double to the
        // float the Bukkit setters take.
        switch (slot) {
            case HEAD -> {
                e.getEquipment().setHelmet(this.item);
                e.getEquipment().setHelmetDropChance((float) droppercent);
            }
            case CHEST -> {
                e.getEquipment().setChestplate(this.item);
                e.getEquipment().setChestplateDropChance((float) droppercent);
            }
            case LEGS -> {
                e.getEquipment().setLeggings(this.item);
                e.getEquipment().setLeggingsDropChance((float) droppercent);
            }
            case FEET -> {
                e.getEquipment().setBoots(this.item);
                e.getEquipment().setBootsDropChance((float) droppercent);
            }
            case OFF_HAND -> {
                e.getEquipment().setItemInOffHand(this.item);
                e.getEquipment().setItemInOffHandDropChance((float) droppercent);
            }
            case HAND ->{
                e.getEquipment().setItemInMainHand(this.item);
                e.getEquipment().setItemInMainHandDropChance((float) droppercent);
            }
        }
    }

    public void loadFromConfig(FileConfiguration config){
        String path = "equipments."+slot.name();
        // Missing keys fall back to no item, drop chance 0 and appear chance 1, the same values
        // the fields start with.
        this.item = config.getItemStack(path+".item",null);
        this.droppercent = config.getDouble(path+".dropchance",0);
        this.appearpercent = config.getDouble(path+".appearchance",1);
    }
    public void saveToConfig(FileConfiguration config){
        String path = "equipments."+slot.name();
        config.set(path+".item",item);
        config.set(path+".dropchance",droppercent);
        config.set(path+".appearchance",appearpercent);
    }
}
