// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	boolean isOnline();

	Scoreboard getScoreboard();

	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	void updateInventory();
}
