// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
	Set<Team> getTeams();

	Team getEntryTeam(String entry);
}
