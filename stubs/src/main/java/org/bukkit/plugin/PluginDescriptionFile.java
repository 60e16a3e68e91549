// Stand-in for the Minecraft server (CraftBukkit 1.7.10): what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name, version, main;
	private final Set<String> commands;

	public PluginDescriptionFile(InputStream in) {
		Map<?, ?> yml = new Yaml().load(in);
		name = (String) yml.get("name");
		// A missing version gives the string "null" in this stub, whereas Bukkit throws
		// InvalidDescriptionException.
		version = String.valueOf(yml.get("version"));
		main = (String) yml.get("main");
		Map<String, ?> commandMap = (Map<String, ?>) yml.get("commands");
		commands = commandMap == null ? Collections.<String>emptySet() : commandMap.keySet();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Set<String> getCommands() {
		return commands;
	}
}
