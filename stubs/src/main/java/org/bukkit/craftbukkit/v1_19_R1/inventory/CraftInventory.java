// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** A fixed number of slots; an empty slot holds null. */
public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final InventoryHolder holder;
	private final String title;

	public CraftInventory(InventoryHolder holder, int size, String title) {
		this.items = new ItemStack[size];
		this.holder = holder;
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	/** AIR or an amount below 1 empties the slot. */
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR || item.getAmount() < 1 ? null : item;
	}

	/** Fills similar stacks first, then empty slots, in slot order (the storage slots only). */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			ItemStack add = stacks[i].clone();
			int rest = add.getAmount();
			for (int s = 0; s < storageSize() && rest > 0; s++) {
				ItemStack in = items[s];
				if (in != null && in.isSimilar(add) && in.getAmount() < in.getMaxStackSize()) {
					int n = Math.min(rest, in.getMaxStackSize() - in.getAmount());
					in.setAmount(in.getAmount() + n);
					rest -= n;
				}
			}
			for (int s = 0; s < storageSize() && rest > 0; s++) {
				if (items[s] == null) {
					ItemStack put = add.clone();
					put.setAmount(Math.min(rest, add.getMaxStackSize()));
					items[s] = put;
					rest -= put.getAmount();
				}
			}
			if (rest > 0) {
				add.setAmount(rest);
				left.put(i, add);
			}
		}
		return left;
	}

	protected int storageSize() {
		return items.length;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public String getTitle() {
		return title;
	}
}
