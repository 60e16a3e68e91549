// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the world effects the plug-in plays.
package org.bukkit;

public enum Effect {
	SMOKE
}
