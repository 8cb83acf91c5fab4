// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.boss;

public interface BossBar {
	void setTitle(String title);

	void setColor(BarColor color);

	void setStyle(BarStyle style);

	void addFlag(BarFlag flag);

	void removeFlag(BarFlag flag);
}
