/*
 * Keeps the shared plugin.bannerCD map in step with who is online: a joining player gets an entry
 * of false (not on cooldown), and the entry is removed on quit.
 */
package me.FunTime.custombanners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener {
	private final CustomBanners plugin;
	
	public JoinListener(CustomBanners instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		plugin.bannerCD.put(event.getPlayer().getUniqueId(), false);
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		plugin.bannerCD.remove(event.getPlayer().getUniqueId());
	}

}
