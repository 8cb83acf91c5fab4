// Stand-in for the SkillAPI plug-in's API: only the members the plug-in calls.
package com.sucy.skill.api.player;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import com.sucy.skill.api.enums.ExpSource;

/** One player's class data: here only the class experience gained. */
public final class PlayerData {
	private final OfflinePlayer player;
	private double exp;

	public PlayerData(OfflinePlayer player) {
		this.player = player;
	}

	/** Adds the experience (a positive amount) and says so on the console. */
	public void giveExp(double amount, ExpSource source) {
		if (amount <= 0)
			return;
		exp += amount;
		Bukkit.getLogger().info("[SkillAPI] " + player.getName() + " gained " + amount + " class exp from " + source
				+ ", now " + exp);
	}
}
