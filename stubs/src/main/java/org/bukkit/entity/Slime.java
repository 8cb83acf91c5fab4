// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

public interface Slime extends Mob {
	int getSize();

	void setSize(int size);
}
