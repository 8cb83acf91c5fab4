// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.inventory;

public enum EquipmentSlot {
	HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD;
}
