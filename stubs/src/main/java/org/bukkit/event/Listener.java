// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
