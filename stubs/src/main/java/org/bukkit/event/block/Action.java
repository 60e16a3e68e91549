// Stand-in for the Minecraft server (CraftBukkit 1.7.10): what a player did with the mouse.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
