// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the base of a plug-in, set up by the server before the plug-in's own fields.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static Server loadingServer;
	private static PluginDescriptionFile loadingDescription;
	private static File loadingFolder;

	private final Server server = loadingServer;
	private final PluginDescriptionFile description = loadingDescription;
	private final File dataFolder = loadingFolder;
	private FileConfiguration config;

	/** Makes the plug-in's main class, with its server, description and data folder already set. */
	public static JavaPlugin load(ClassLoader loader, Server server, PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
		loadingServer = server;
		loadingDescription = description;
		loadingFolder = dataFolder;
		return (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/** config.yml of the data folder, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Cannot save config.yml: " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
