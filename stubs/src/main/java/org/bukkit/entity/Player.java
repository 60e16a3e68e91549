// Stand-in for the Minecraft server (CraftBukkit 1.7.10): an online player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

/**
 * Declares far fewer methods than Bukkit's Player interface.
 */
public interface Player extends CommandSender {
	UUID getUniqueId();

	World getWorld();

	Location getLocation();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	boolean hasPermission(String name);

	boolean hasPermission(Permission perm);
}
