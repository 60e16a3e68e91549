// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a permission node.
package org.bukkit.permissions;

public class Permission {
	private final String name;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
