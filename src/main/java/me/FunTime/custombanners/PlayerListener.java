/*
 * Handles banner items, which are items whose display name equals dark purple plus an entry of
 * plugin.bannerName. Dropping a banner stick is cancelled unless drops are allowed or the player
 * has the drop permission. Right-clicking with a banner stick runs its ability and sets the
 * player's bannerCD flag, which a delayed task clears again. Right-clicking with any other banner
 * item places a permanent banner and records it in the pBanners file.
 */
package me.FunTime.custombanners;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

@SuppressWarnings("deprecation")
public class PlayerListener implements Listener {
   private final CustomBanners plugin;
    
    public PlayerListener(CustomBanners instance) {
        this.plugin = instance;
    }
    
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event){
        if(!plugin.dropItemAllowed){
	        if(!event.getPlayer().hasPermission(new Permission("CustomBanners.dropItemPerm"))){
	            // Set when any checked name matches. This scan covers only the first
	            // plugin.bannersNo names, while the interact handler scans the whole bannerName
	            // array.
	            boolean cancelled=false;
	            ItemStack tempItem = event.getItemDrop().getItemStack();
	            if(tempItem.getType() == Material.STICK){
	            	if(tempItem.getItemMeta().hasDisplayName()){
	            		for(int i=0;i<plugin.bannersNo;i++){
	            			if(tempItem.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+plugin.bannerName[i])){
	            				cancelled=true;
	            			}
	            		}
	            	}
	            }
	            if(cancelled){
	                event.setCancelled(true);
	            }
	        }
        }
    }
    
    @EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player rightclick = event.getPlayer();
		final UUID rc_UUID = rightclick.getUniqueId();
		if (rightclick instanceof Player) {
			if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				// An amount of 0 means nothing is held, so the name checks are skipped.
				if(rightclick.getItemInHand().getAmount() != 0){
					if(rightclick.getItemInHand().getItemMeta().hasDisplayName()){
						for(int i=0;i<plugin.bannerName.length;i++){
							if(rightclick.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE+plugin.bannerName[i])){	
								// Passes when the flag is false or the player has the noCD
								// permission; the flag is unboxed from the map that JoinListener
								// fills on join.
								if(!(plugin.bannerCD.get(rightclick.getUniqueId())) || rightclick.hasPermission(new Permission("CustomBanners.noCD"))){
									if(rightclick.getItemInHand().getType().equals(Material.STICK)){
										plugin.CustomBannerAbility(rightclick, i);
										plugin.bannerCD.put(rightclick.getUniqueId(), true);
										// The delay is plugin.bannersCD server ticks, at 20 ticks
										// per second, so a value of 100 lifts the cooldown after
										// five seconds.
										new BukkitRunnable()
									    {
									      public void run()
									      {
									        plugin.bannerCD.put(rc_UUID, false);
									      }
									    }.runTaskLater(plugin, plugin.bannersCD);
									}else{
										// Non-stick banner items are placed permanently and stored in the banner file
										Vector thePermLoc = plugin.CustomBannerAbility(rightclick, i);
										// Banners are keyed by a running counter: if "next" is 3,
										// this banner's fields go under 4.Loc, 4.dir and so on,
										// and "next" becomes 4.
										int nxt = ((Integer)plugin.pBanners.get().get("next"))+1;
										String world = rightclick.getWorld().getName();
										int direction = plugin.getPlayerDirection(rightclick);
										
										plugin.pBanners.get().set("next", nxt);
										plugin.pBanners.get().set(nxt+".Loc", thePermLoc);
										plugin.pBanners.get().set(nxt+".dir", direction);
										plugin.pBanners.get().set(nxt+".world", world);
										plugin.pBanners.get().set(nxt+".x", plugin.customBannerX[i]);
										plugin.pBanners.get().set(nxt+".y", plugin.customBannerY[i]);
										plugin.pBanners.get().set(nxt+".info", plugin.customBannerInfo[i]);
										// The file is saved before the banner is shown, so the
										// record exists even if the display step fails.
										plugin.pBanners.save();
										
										plugin.PermanentBannerAbility(thePermLoc, direction, world, plugin.customBannerX[i], plugin.customBannerY[i], plugin.customBannerInfo[i]);
									}
								}else{
									rightclick.sendMessage(ChatColor.GREEN+"Banner"+ChatColor.RED+" is on cooldown.");
								}
							}
						}
					}
				}
			}
		}
	}
 }
