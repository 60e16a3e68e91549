package me.FunTime.custombanners;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file of its own in the plug-in's data folder, such as PermBanner.yml. It is read once, on
 * the first get().
 */
public class CustomConfigFile {
	private final JavaPlugin plugin;
	private final String fileName;
	private FileConfiguration config;

	public CustomConfigFile(JavaPlugin plugin, String fileName){
		this.plugin = plugin;
		this.fileName = fileName;
	}

	public FileConfiguration get(){
		if(config == null){
			config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), fileName));
		}
		return config;
	}

	public void save(){
		try{
			get().save(new File(plugin.getDataFolder(), fileName));
		}catch(IOException e){
			plugin.getLogger().severe("Could not save "+fileName+": "+e);
		}
	}
}
