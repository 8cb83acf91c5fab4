// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

/** A command from a plug-in's plugin.yml; the plug-in itself executes and completes it. */
public class PluginCommand extends Command {
	private final Plugin owner;

	PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public Plugin getPlugin() {
		return owner;
	}
}
