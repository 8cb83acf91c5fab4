// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

public interface Plugin extends CommandExecutor, TabCompleter {
	String getName();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	boolean isEnabled();
}
