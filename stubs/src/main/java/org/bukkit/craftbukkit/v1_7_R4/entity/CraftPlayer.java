// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a player on the console, with the permissions granted to it.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final Set<String> granted = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private final EntityPlayer handle;
	private Location location;

	public CraftPlayer(String name, World world) {
		this.name = name;
		this.location = new Location(world, 0.5, 64, 0.5, 0, 0);
		this.handle = new EntityPlayer(new PlayerConnection(name));
	}

	public String getName() {
		return name;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void grant(String node) {
		granted.add(node);
	}

	/**
	 * Only nodes passed to grant() count, unlike Bukkit, where defaults and operator status also
	 * grant permissions.
	 */
	@Override
	public boolean hasPermission(String node) {
		return granted.contains(node);
	}

	@Override
	public boolean hasPermission(Permission perm) {
		return hasPermission(perm.getName());
	}

	/**
	 * Prints to the console, unlike Bukkit, which sends the chat message to the client.
	 */
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
