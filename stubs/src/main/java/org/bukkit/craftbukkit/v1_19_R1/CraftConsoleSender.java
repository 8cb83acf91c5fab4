// Stand-in for the Minecraft server (CraftBukkit side): plain in-memory implementation.
package org.bukkit.craftbukkit.v1_19_R1;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The console: every permission; its messages are printed with colours stripped. */
public class CraftConsoleSender implements ConsoleCommandSender {
	private final CraftServer server;

	CraftConsoleSender(CraftServer server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print(ChatColor.stripColor(message));
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
