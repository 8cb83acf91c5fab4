// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
	String getName();

	void addEntry(String entry);

	boolean removeEntry(String entry);

	boolean hasEntry(String entry);

	Set<String> getEntries();
}
