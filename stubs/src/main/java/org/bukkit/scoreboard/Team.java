// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.scoreboard;

public interface Team {
	String getName();

	void addEntry(String entry);
}
