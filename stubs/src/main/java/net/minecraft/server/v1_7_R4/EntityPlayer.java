// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the server's side of a player.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
	public PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection connection) {
		playerConnection = connection;
	}
}
