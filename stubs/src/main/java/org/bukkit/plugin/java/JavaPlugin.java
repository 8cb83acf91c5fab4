// Stand-in for the Bukkit API: only the members the plug-in (and bStats) call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class. The server creates it and hands it its description and data folder. */
public abstract class JavaPlugin implements Plugin {
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private Logger logger;
	private boolean enabled;

	/** Called by the server once, right after it creates the plug-in. */
	public final void init(PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = loader;
		this.logger = Logger.getLogger(description.getName());
	}

	/** Called by the server: runs onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final String getName() {
		return description.getName();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** A file packed with the plug-in, or null. */
	public InputStream getResource(String filename) {
		try {
			URL url = classLoader.getResource(filename);
			if (url == null)
				return null;
			URLConnection c = url.openConnection();
			c.setUseCaches(false);
			return c.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		return null;
	}

	/** The loaded instance of that main class. */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
			if (clazz.isInstance(p))
				return clazz.cast(p);
		}
		throw new IllegalArgumentException(clazz.getName() + " is not loaded");
	}
}
