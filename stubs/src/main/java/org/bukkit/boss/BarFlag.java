// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.boss;

public enum BarFlag {
	DARKEN_SKY, PLAY_BOSS_MUSIC, CREATE_FOG;
}
