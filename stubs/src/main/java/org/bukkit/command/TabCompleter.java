// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
