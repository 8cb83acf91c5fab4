// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

public interface Tameable extends Animals {
	void setTamed(boolean tame);

	AnimalTamer getOwner();

	void setOwner(AnimalTamer tamer);
}
