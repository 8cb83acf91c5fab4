// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.command;

import java.util.List;

/** A command named in a plug-in's plugin.yml. */
public abstract class Command {
	private final String name;
	private final List<String> aliases;

	protected Command(String name, List<String> aliases) {
		this.name = name;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public List<String> getAliases() {
		return aliases;
	}
}
