// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;

public interface Plugin extends CommandExecutor, TabCompleter {
	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Logger getLogger();

	boolean isEnabled();

	void onEnable();

	void onDisable();
}
