// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a packet that shows particles.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutWorldParticles {
	private final String particle;
	private final float x, y, z, data;
	private final int count;

	/**
	 * The offsets are dropped here; the real packet sends them.
	 */
	public PacketPlayOutWorldParticles(String particle, float x, float y, float z, float offX, float offY, float offZ, float data, int count) {
		this.particle = particle;
		this.x = x;
		this.y = y;
		this.z = z;
		this.data = data;
		this.count = count;
	}

	@Override
	public String toString() {
		return "particle " + particle + " " + x + " " + y + " " + z + " " + data + " " + count;
	}
}
