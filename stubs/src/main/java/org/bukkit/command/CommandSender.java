// Stand-in for the Minecraft server (CraftBukkit 1.7.10): whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
