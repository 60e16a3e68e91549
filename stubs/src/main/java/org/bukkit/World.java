// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a world, its players and the effects played in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	private final String name;
	private final List<Player> players = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return players;
	}

	public void playEffect(Location loc, Effect effect, int data) {
		System.out.println("effect " + effect + " " + loc.getX() + " " + loc.getY() + " " + loc.getZ());
	}
}
