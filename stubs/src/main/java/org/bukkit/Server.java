// Stand-in for the Minecraft server (CraftBukkit 1.7.10): a console server that loads one plug-in
// through its plugin.yml, runs the tick clock, and lets a person act as players, one line an action.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World("world");
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	private long tick;

	/** java -jar server.jar PLUGIN_JAR_OR_CLASSES: console lines from standard input until stop. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File(args[0]), new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!server.line(line)) {
				return;
			}
		}
		server.line("stop");
	}

	/** Loads and enables the plug-in, with plugins/NAME/ under workFolder as its data folder. */
	public Server(File pluginPath, File workFolder) throws Exception {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginPath.toURI().toURL() }, Server.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		plugin = JavaPlugin.load(loader, this, description, new File(workFolder, "plugins/" + description.getName()));
		System.out.println("Loaded " + description.getName() + " " + description.getVersion());
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Only the one world named world exists here; Bukkit finds any loaded world by its name and
	 * likewise gives null for the others.
	 */
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void schedule(BukkitRunnable task, long delay, long period) {
		task.due = tick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
	}

	/** Carries out one console line; false once the server has stopped. */
	public boolean line(String line) {
		String[] words = line.trim().split(" ");
		try {
			if (words[0].equals("stop")) {
				try {
					plugin.onDisable();
				} catch (Throwable e) {
					e.printStackTrace(System.out);
				}
				return false;
			} else if (words[0].equals("join")) {
				CraftPlayer player = new CraftPlayer(words[1], world);
				players.put(words[1], player);
				world.getPlayers().add(player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("tick")) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					tick();
				}
			} else if (players.containsKey(words[0]) && words.length > 1) {
				act(players.get(words[0]), words);
			} else if (!words[0].isEmpty()) {
				System.out.println("Unknown line: " + line);
			}
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace(System.out);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
		return true;
	}

	private void act(CraftPlayer player, String[] words) throws ReflectiveOperationException {
		Location at = player.getLocation();
		PlayerInventory inventory = player.getInventory();
		int held = inventory.getHeldItemSlot();
		String action = words[1];
		if (action.startsWith("/")) {
			String label = action.substring(1);
			// Only command names from plugin.yml are matched, regardless of case. Bukkit also
			// accepts their aliases and tests a command's permission node from plugin.yml before
			// it calls onCommand.
			for (String name : description.getCommands()) {
				if (name.equalsIgnoreCase(label)) {
					plugin.onCommand(player, new Command(name), label, Arrays.copyOfRange(words, 2, words.length));
					return;
				}
			}
			System.out.println("Unknown command");
		} else if (action.equals("perm")) {
			player.grant(words[2]);
		} else if (action.equals("look")) {
			player.setLocation(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(words[2]), Float.parseFloat(words[3])));
		} else if (action.equals("move")) {
			player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), at.getYaw(), at.getPitch()));
		} else if (action.equals("hold")) {
			inventory.setHeldItemSlot(Integer.parseInt(words[2]));
		} else if (action.equals("inv")) {
			for (int i = 0; i < inventory.getSize(); i++) {
				ItemStack item = inventory.getItem(i);
				if (item != null) {
					ItemMeta meta = item.getItemMeta();
					System.out.println(i + " " + item.getType() + " " + item.getAmount() + (meta.hasDisplayName() ? " " + meta.getDisplayName() : ""));
				}
			}
		} else if (action.equals("rightclick")) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		} else if (action.equals("drop") && inventory.getItem(held) != null) {
			PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(inventory.getItem(held)));
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				inventory.setItem(held, null);
			}
			System.out.println(player.getName() + (event.isCancelled() ? " keeps " : " drops ") + event.getItemDrop().getItemStack().getType());
		} else if (action.equals("quit")) {
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player.getName());
			world.getPlayers().remove(player);
		} else {
			System.out.println("Cannot " + action);
		}
	}

	private void tick() {
		tick++;
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.due > tick) {
				continue;
			}
			try {
				task.run();
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
			if (task.period > 0) {
				task.due += task.period;
			} else {
				task.cancelled = true;
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
