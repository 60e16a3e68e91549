// Stand-in for the Minecraft server (CraftBukkit 1.7.10): the blocks that a player's line of sight crosses.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockIterator implements Iterator<Block> {
	private final Iterator<Block> blocks;

	/**
	 * From the block holding the eyes (1.62 above the feet), along yaw and pitch (yaw 0 looks to +Z,
	 * yaw 90 to -X, positive pitch looks down), in order, until the line is max blocks long.
	 */
	public BlockIterator(Player player, int max) {
		Location loc = player.getLocation();
		double yaw = Math.toRadians(loc.getYaw()), pitch = Math.toRadians(loc.getPitch());
		double[] start = { loc.getX(), loc.getY() + 1.62, loc.getZ() };
		double[] dir = { -Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch) };
		int[] block = new int[3], step = new int[3];
		double[] next = new double[3], delta = new double[3];
		for (int a = 0; a < 3; a++) {
			block[a] = (int) Math.floor(start[a]);
			step[a] = dir[a] > 0 ? 1 : -1;
			delta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dir[a]);
			double toEdge = dir[a] > 0 ? block[a] + 1 - start[a] : start[a] - block[a];
			next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : toEdge * delta[a];
		}
		List<Block> crossed = new ArrayList<>();
		for (double t = 0; t <= max;) {
			crossed.add(new Block(loc.getWorld(), block[0], block[1], block[2]));
			int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			t = next[a];
			block[a] += step[a];
			next[a] += delta[a];
		}
		blocks = crossed.iterator();
	}

	@Override
	public boolean hasNext() {
		return blocks.hasNext();
	}

	@Override
	public Block next() {
		return blocks.next();
	}
}
