// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Slots 0-8 the hotbar (slot 0 held), 9-35 the rest, 36-39 armour, 40 the off hand. */
public class CraftPlayerInventory extends CraftInventory implements PlayerInventory {
	public CraftPlayerInventory(HumanEntity owner) {
		super(owner, 41, "Inventory");
	}

	@Override
	protected int storageSize() {
		return 36;
	}

	public ItemStack getItemInMainHand() {
		ItemStack i = getItem(0);
		return i == null ? new ItemStack(org.bukkit.Material.AIR) : i;
	}

	public void setItemInMainHand(ItemStack item) {
		setItem(0, item);
	}

	public ItemStack getItemInOffHand() {
		ItemStack i = getItem(40);
		return i == null ? new ItemStack(org.bukkit.Material.AIR) : i;
	}

	public void setItemInOffHand(ItemStack item) {
		setItem(40, item);
	}
}
