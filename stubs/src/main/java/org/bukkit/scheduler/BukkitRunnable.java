// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a task run on the server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	/** The tick it runs next, its period in ticks (0: once), and whether it was cancelled. */
	public long due, period;
	public boolean cancelled;

	public void runTaskLater(JavaPlugin plugin, long delay) {
		plugin.getServer().schedule(this, delay, 0);
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		plugin.getServer().schedule(this, delay, period);
	}

	public void cancel() {
		cancelled = true;
	}
}
