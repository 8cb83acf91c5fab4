// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.boss;

public enum BarColor {
	PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;
}
