// Stand-in for the SkillAPI plug-in's API: only the members the plug-in calls.
package com.sucy.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.java.JavaPlugin;

import com.sucy.skill.api.player.PlayerData;

/** The SkillAPI plug-in: keeps each player's class data. */
public class SkillAPI extends JavaPlugin {
	private static final Map<UUID, PlayerData> players = new HashMap<>();

	@Override
	public void onDisable() {
		players.clear();
	}

	/** The player's data, made on first use. */
	public static PlayerData getPlayerData(OfflinePlayer player) {
		return players.computeIfAbsent(player.getUniqueId(), u -> new PlayerData(player));
	}
}
