// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the item types the plug-in uses.
package org.bukkit;

public enum Material {
	AIR, STICK, BLAZE_ROD
}
