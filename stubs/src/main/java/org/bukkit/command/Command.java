// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.command;

/** A command named in a plug-in's plugin.yml. */
public abstract class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
