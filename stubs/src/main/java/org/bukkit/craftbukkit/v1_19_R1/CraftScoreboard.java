// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** Teams by name; an entry (player name or entity UUID) is in one team at most. */
public class CraftScoreboard implements Scoreboard {
	private final Map<String, CraftTeam> teams = new LinkedHashMap<>();

	public Set<Team> getTeams() {
		return new LinkedHashSet<>(teams.values());
	}

	/** The team of that name, registered when new. */
	public Team team(String name) {
		return teams.computeIfAbsent(name, CraftTeam::new);
	}

	public Team getEntryTeam(String entry) {
		for (CraftTeam t : teams.values())
			if (t.entries.contains(entry))
				return t;
		return null;
	}

	final class CraftTeam implements Team {
		private final String name;
		private final Set<String> entries = new LinkedHashSet<>();

		CraftTeam(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void addEntry(String entry) {
			for (CraftTeam t : teams.values())
				t.entries.remove(entry);
			entries.add(entry);
		}
	}
}
