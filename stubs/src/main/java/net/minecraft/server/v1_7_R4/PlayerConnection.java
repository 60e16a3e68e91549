// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the connection to a player, which prints the packets sent.
package net.minecraft.server.v1_7_R4;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(PacketPlayOutWorldParticles packet) {
		System.out.println("[" + name + "] " + packet);
	}
}
