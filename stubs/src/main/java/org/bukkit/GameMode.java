// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
}
