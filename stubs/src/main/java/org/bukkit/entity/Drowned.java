// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

public interface Drowned extends Zombie {
}
