/*
 * Runs a particle-banner plugin. A banner is a grid of characters with a set number of rows and
 * columns, and each character maps to a particle type. Banners are stored by number in the main
 * config and copied into parallel arrays by rel_config. Chat commands add, show, hand out and
 * remove banners, and every write saves the config and then calls rel_config so the arrays match
 * the file. CustomBannerAbility draws a banner for a short time where a player is looking, and
 * PermanentBannerAbility redraws one without end from PermBanner.yml, with runAllPB starting one
 * of these per entry at enable. Both draw by sending raw particle packets through makeEffect to
 * the players in a world.
 */
package me.FunTime.custombanners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import net.minecraft.server.v1_7_R4.PacketPlayOutWorldParticles;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

/**
 * Plugin entry point. It holds the banner tables that the command handler, the drawing tasks and
 * the two listeners read; each listener is given this instance when it is built.
 */
public class CustomBanners extends JavaPlugin{
	Vector q;
	public final Logger logger = Logger.getLogger("Minecraft");
	public final PlayerListener pl =new PlayerListener(this);
	public final JoinListener jl =new JoinListener(this);
	/**
	 * Holds permanent banners as numbered sections from 1 to next. Each section has Loc, dir,
	 * world, x, y and info keys, which runAllPB reads, plus a cbNo key that removepb copies.
	 */
	public final CustomConfigFile pBanners = new CustomConfigFile(this,"PermBanner.yml");
	boolean dropItemAllowed;
	/**
	 * When true, setcb, getcb, removecb and showcb skip their permission checks. The getcbbyname,
	 * getallcb, makeitpb and removepb commands always check.
	 */
	boolean noPerms;
	/**
	 * Number of stored banners. Config keys run from 1 to this value while the arrays below start
	 * at 0, so banner n lives at index n-1.
	 */
	int bannersNo;
	/**
	 * These four parallel arrays are rebuilt by rel_config: the row count (x), the column count
	 * (y), the cell string stored row after row, and the unique name of each banner.
	 */
	int[] customBannerX;
	int[] customBannerY;
	String[] customBannerInfo;
	String[] bannerName;
	/**
	 * Loaded from the .CD key; the default is 40.
	 */
	long bannersCD;
	/**
	 * A per-player flag keyed by UUID. onEnable sets it to false for every player already online.
	 */
	public Map<UUID,Boolean> bannerCD =new HashMap<>();




	@Override
	public void onDisable(){
		logger.info(this.getDescription().getName()+" Has been disabled!");
	}
	@Override
	public void onEnable(){
		logger.info(this.getDescription().getName()+" Has been enabled!");
		// Registers both listeners and the fixed permissions before any config is loaded.
		PluginManager pm=getServer().getPluginManager();

		pm.registerEvents(this.pl, this);
		pm.registerEvents(this.jl, this);
		pm.addPermission(new Permission("CustomBanners.setcbPerm"));
		pm.addPermission(new Permission("CustomBanners.removecbPerm"));
		pm.addPermission(new Permission("CustomBanners.showcbPerm"));
		pm.addPermission(new Permission("CustomBanners.dropItemPerm"));
		pm.addPermission(new Permission("CustomBanners.noCD"));
		pm.addPermission(new Permission("CustomBanners.permanentBanners"));

		// Players who are online at enable, for example after a reload, get their entry here.
		for(Player pl:this.getServer().getOnlinePlayers()){
			bannerCD.put(pl.getUniqueId(), false);
		}
		// Loads the settings and builds the banner arrays first; runAllPB then starts one
		// repeating task for each permanent banner.
		rel_config();
		runAllPB();
		pBanners.get().set("tst.&asda", "qwe");
		pBanners.save();
		getLogger().info(pBanners.get().getConfigurationSection("tst").getKeys(false)+"");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(sender instanceof Player){
			Player player = (Player) sender;

			if(commandLabel.equalsIgnoreCase("setcb")){
				if(!noPerms){
					if(!player.hasPermission(new Permission("CustomBanners.setcbPerm"))){
						player.sendMessage(ChatColor.DARK_RED+"You are not allowed to use this command");
					}else{
						// Needs at least four arguments: rows, columns, data, and a name that can
						// take up all the remaining words.
						if(args.length>=4){
							// A non-numeric row or column count throws NumberFormatException,
							// which is caught below and answered with the usage line before
							// anything is written.
							try{
							int cbx=Integer.parseInt(args[0]);
							int cby=Integer.parseInt(args[1]);
							String cbdata=args[2];
							String cbname=args[3];
							// Example: /setcb 3 5 aaaaabbbbbccccc Red Flag gives the name "Red
							// Flag".
							for(int i=4;i<args.length;i++){
								cbname=cbname.concat(" "+args[i]);
							}
							// A name that is already in use is refused. getcbbyname depends on
							// this, because it stops at the first banner whose name matches.
							for(int i=0;i<bannersNo;i++){
								if(cbname.equals(bannerName[i])){
									player.sendMessage(ChatColor.RED+"Name already existing.");
									return true;
								}						
							}
							// The data needs a character for each of the rows times columns cells.
							if(cbdata.length()<cbx*cby){
								player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
								return true;
							}

							// The new banner takes the next number. Its four keys and the new
							// count are written and saved, then rel_config rebuilds the arrays so
							// later commands can see it. Example: with 2 banners stored, the keys
							// .x3, .y3, .d3 and .n3 are written and .next becomes 3.
							bannersNo++;
							getConfig().set(".x"+bannersNo, cbx);
							getConfig().set(".y"+bannersNo, cby);
							getConfig().set(".d"+bannersNo, cbdata);
							getConfig().set(".n"+bannersNo, cbname);
							getConfig().set(".next",bannersNo);
							saveConfig();
							rel_config();
							player.sendMessage(ChatColor.BOLD+"Done"+ChatColor.RED);}catch(NumberFormatException e){
								player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
							}
						}else{
							player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
						}
					}

				}else{ 

					// Same flow as the branch above, without the permission check.
					if(args.length>=4){
						try{
						int cbx=Integer.parseInt(args[0]);
						int cby=Integer.parseInt(args[1]);
						String cbdata=args[2];
						String cbname=args[3];
						for(int i=4;i<args.length;i++){
							cbname=cbname.concat(" "+args[i]);
						}
						for(int i=0;i<bannersNo;i++){
							if(cbname.equals(bannerName[i])){
								player.sendMessage(ChatColor.RED+"Name already existing.");
								return true;
							}						
						}
						if(cbdata.length()<cbx*cby){
							player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
							return true;
						}
						bannersNo++;
						getConfig().set(".x"+bannersNo, cbx);
						getConfig().set(".y"+bannersNo, cby);
						getConfig().set(".d"+bannersNo, cbdata);
						getConfig().set(".n"+bannersNo, cbname);
						getConfig().set(".next",bannersNo);
						saveConfig();
						rel_config();
						player.sendMessage(ChatColor.BOLD+"Done"+ChatColor.RED);
						}catch(NumberFormatException e){
							player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
						}
					}else{
						player.sendMessage("/setcb [rowNo][columnNo][DATA][Name]");
					}
				}
				
			}

			if(commandLabel.equalsIgnoreCase("getcb")){
				// Takes a banner number counted from 1. Any number outside 1..bannersNo is refused
				// before bannerName[cbNo-1] is read.
				if(args.length==1){
					try{
					int cbNo=Integer.parseInt(args[0]);
					if(cbNo>bannersNo||cbNo<1){
						player.sendMessage(ChatColor.RED+"There is no banner "+cbNo);
						}else{

							if(!noPerms){
								// The per-banner permission is the prefix followed by the number;
								// for example, banner 3 needs CustomBanners.getcbPerm3.
								if(!player.hasPermission(new Permission("CustomBanners.getcbPerm"+cbNo))){
									player.sendMessage(ChatColor.DARK_RED+"You are not allowed to use this command");
								}else{ 
									// Gives one stick whose display name is the banner name in
									// dark purple. If the inventory is full, addItem leaves the
									// stick out and nothing is dropped.
									ItemStack gettingcb=new ItemStack(Material.STICK,1);
									ItemMeta temp=gettingcb.getItemMeta();
									temp.setDisplayName(ChatColor.DARK_PURPLE+bannerName[cbNo-1]);
									gettingcb.setItemMeta(temp);
									player.getInventory().addItem(gettingcb);
								}
							}else{
								ItemStack gettingcb=new ItemStack(Material.STICK,1);
								ItemMeta temp=gettingcb.getItemMeta();
								temp.setDisplayName(ChatColor.DARK_PURPLE+bannerName[cbNo-1]);
								gettingcb.setItemMeta(temp);
								player.getInventory().addItem(gettingcb);
							}
						}
					}catch(NumberFormatException e){
						player.sendMessage("/getcb [bannerNo]");
					}
				}else{
					player.sendMessage("/getcb [bannerNo]");
				}

			}
			if(commandLabel.equalsIgnoreCase("getcbbyname")){
				getLogger().info(args.length+"");
				// The arguments are joined with single spaces to rebuild a name of several words,
				// the same way setcb builds it.
				if(args.length!=0){
					String cbname=args[0];
					for(int i=1;i<args.length;i++){
						cbname=cbname.concat(" "+args[i]);
					}
					// Names are unique, so at most one banner matches. A match gives the item, or
					// the refusal when it is not permitted, and ends the command.
					for(int i=0;i<bannersNo;i++){
						if(cbname.equals(bannerName[i])){
							if(player.hasPermission("CustomBanners.getcbPerm"+(i+1))){
								ItemStack gettingcb=new ItemStack(Material.STICK,1);
								ItemMeta temp=gettingcb.getItemMeta();
								temp.setDisplayName(ChatColor.DARK_PURPLE+bannerName[i]);
								gettingcb.setItemMeta(temp);
								player.getInventory().addItem(gettingcb);
								player.sendMessage("This is banner number "+(i+1));
								return true;
							}else{
								player.sendMessage(ChatColor.RED+"You do not have permission for this");
								return true;
							}
						}						
					}
					player.sendMessage(ChatColor.DARK_RED+"There is no banner with this name");
				}else{
					player.sendMessage("/getcbbyname [name]");
				}				
			}

			if(commandLabel.equalsIgnoreCase("removecb")){
				if(!noPerms){
					if(!player.hasPermission(new Permission("CustomBanners.removecbPerm"))){
						player.sendMessage(ChatColor.DARK_RED+"You are not allowed to use this command");
					}else{ 
						if(args.length==1){
							try{
							int cbNo=Integer.parseInt(args[0]);
							if(cbNo>bannersNo||cbNo<1){
								player.sendMessage(ChatColor.RED+"There is no banner "+cbNo);
								return true;
							}
							// Removal moves every later banner down one number and lowers .next,
							// so the numbers stay without gaps. Example: with 4 banners, removing
							// banner 2 copies array indexes 2 and 3 (banners 3 and 4) into keys 2
							// and 3. Key 4 stays in the file, but it lies past .next and is
							// ignored.
							getConfig().set(".next", bannersNo-1);
							// At this point the arrays still hold the data from before the
							// removal, which is why copying array index i into key i moves each
							// banner down by one.
							for(int i=cbNo;i<bannersNo;i++){
								getConfig().set(".x"+i, customBannerX[i]);
								getConfig().set(".y"+i, customBannerY[i]);
								getConfig().set(".d"+i, customBannerInfo[i]);
								getConfig().set(".n"+i, bannerName[i]);
							} 
							// rel_config rebuilds the arrays from the moved keys. Because getcb
							// permissions go by number, a permission for number n now applies to
							// whichever banner moved into that slot.
							saveConfig();
							rel_config();
							}catch(NumberFormatException e){
								player.sendMessage("/removecb [bannerNo]");
							}
						}else{
							player.sendMessage("/removecb [bannerNo]"); 
						}
					}

				}else{ 
					if(args.length==1){
						try{
						int cbNo=Integer.parseInt(args[0]);
						if(cbNo>bannersNo||cbNo<1){
							player.sendMessage(ChatColor.RED+"There is no banner "+cbNo);
							return true;
						}
						// Same shift as the branch above, without the permission check.
						getConfig().set(".next", bannersNo-1);
						for(int i=cbNo;i<bannersNo;i++){
							getConfig().set(".x"+i, customBannerX[i]);
							getConfig().set(".y"+i, customBannerY[i]);
							getConfig().set(".d"+i, customBannerInfo[i]);
							getConfig().set(".n"+i, bannerName[i]);
						}
						saveConfig();
						rel_config();
						}catch(NumberFormatException e){
							player.sendMessage("/removecb [bannerNo]");
						}
					}else{
						player.sendMessage("/removecb [bannerNo]");
					}
				}
			}

			if(commandLabel.equalsIgnoreCase("showcb")){
				if(!noPerms){
					if(!player.hasPermission(new Permission("CustomBanners.showcbPerm"))){
						player.sendMessage(ChatColor.DARK_RED+"You are not allowed to use this command");
					}else{
						if(args.length==1){
							try{
							int cbNo=Integer.parseInt(args[0]);
							if(cbNo>bannersNo||cbNo<1){
								player.sendMessage(ChatColor.RED+"There is no banner "+cbNo);
								return true;
							}
							// Prints the data one row per message, where row i is the characters
							// from i*y up to i*y+y. Example: 3 rows, 5 columns and aaaaabbbbbccccc
							// print aaaaa, bbbbb and ccccc.
							for(int i=0;i<customBannerX[cbNo-1];i++){
								player.sendMessage(customBannerInfo[cbNo-1].substring(i*customBannerY[cbNo-1], i*customBannerY[cbNo-1]+customBannerY[cbNo-1]));
							}
							}catch(NumberFormatException e){
								player.sendMessage("/showcb [bannerNo]");
							}
						}else{
							player.sendMessage("/showcb [bannerNo]");
						}
					}
				}else{
					if(args.length==1){
						try{
						int cbNo=Integer.parseInt(args[0]);
						if(cbNo>bannersNo||cbNo<1){
							player.sendMessage(ChatColor.RED+"There is no banner "+cbNo);
							return true;
						}
						// Same printout as the branch above, without the permission check.
						for(int i=0;i<customBannerX[cbNo-1];i++){
							player.sendMessage(customBannerInfo[cbNo-1].substring(i*customBannerY[cbNo-1], i*customBannerY[cbNo-1]+customBannerY[cbNo-1]));
						}
						}catch(NumberFormatException e){
							player.sendMessage("/showcb [bannerNo]");
						}
					}else{
						player.sendMessage("/showcb [bannerNo]");
					}
				}

			}


			// Legend of the cell characters the two drawing methods recognise. Each letter also
			// matches its upper-case form, and any other character leaves its cell empty.
			if(commandLabel.equalsIgnoreCase("particleinfocb")){
				player.sendMessage("a- smoke");
				player.sendMessage("b- mobSpell Black");
				player.sendMessage("c- mobSpell AllColors");
				player.sendMessage("d- spell");
				player.sendMessage("e- instantSpell");
				player.sendMessage("f- witchMagic");
				player.sendMessage("g- note");
				player.sendMessage("h- heart");
				player.sendMessage("i- flame");
				player.sendMessage("j- lava");
				player.sendMessage("k- largesmoke");				
				player.sendMessage("l- cloud");				
				player.sendMessage("m- reddust RED");				
				player.sendMessage("n- reddust AllColors");				
				player.sendMessage("o- snowballpoof");				
				player.sendMessage("p- dripWater");				
				player.sendMessage("q- dripLava");				
				player.sendMessage("r- snowShovel");				
				player.sendMessage("s- slime");				
				player.sendMessage("t- angryVillager");				
				player.sendMessage("u- happyVillager");
				player.sendMessage("v- goldenapple iconcrack");
				player.sendMessage("*- fireworksSpark");
			}


			if(commandLabel.equalsIgnoreCase("infocb")){
				player.sendMessage(ChatColor.GREEN+"The command is: /setcb [rowNo][columnNo][DATA][Name]");
				player.sendMessage(ChatColor.GREEN+"[DATA] is just the banner without the newlines");
				player.sendMessage(ChatColor.GREEN+"[Name] is the name of the item that will create the banner");
				player.sendMessage(ChatColor.GREEN+"Check the /particleInfoCB for more information about particles");
				player.sendMessage(ChatColor.GREEN+"Here is an example.For this banner:");
				player.sendMessage(ChatColor.GREEN+"aaaaa");
				player.sendMessage(ChatColor.GREEN+"bbbbb");
				player.sendMessage(ChatColor.GREEN+"ccccc");
				player.sendMessage(ChatColor.GREEN+"You would use the command:");
				// This example follows the same row-after-row layout that showcb prints.
				player.sendMessage(ChatColor.GREEN+"/setcb 3 5 aaaaabbbbbccccc Name");
			}

			// Checks the numbered permission for every banner from 1 to bannersNo and gives one
			// named stick for each banner the player may have.
			if(commandLabel.equalsIgnoreCase("getallcb")){

				for(int i=0;i<bannersNo;i++){
					if(player.hasPermission(new Permission("CustomBanners.getcbPerm"+(i+1)))){
						ItemStack gettingcb=new ItemStack(Material.STICK,1);
						ItemMeta temp=gettingcb.getItemMeta();
						temp.setDisplayName(ChatColor.DARK_PURPLE+bannerName[i]);
						gettingcb.setItemMeta(temp);
						player.getInventory().addItem(gettingcb);
					}
				}

			}


			if(commandLabel.equalsIgnoreCase("makeitpb")){
					if(player.hasPermission(new Permission("CustomBanners.permanentBanners"))){
						player.getItemInHand().setType(Material.BLAZE_ROD);
					}else{
						player.sendMessage(ChatColor.DARK_RED+"Please do not use this command. PLEASEE!!!");
					}

				
			}

			if(commandLabel.equalsIgnoreCase("removepb")){
				if(player.hasPermission(new Permission("CustomBanners.permanentBanners"))){
					// Length is the current number of permanent banners. Every entry whose stored
					// location is less than 6 blocks from the player's position is removed.
					int Length=pBanners.get().getInt("next");
					for(int i=1;i<=Length;i++){
						if(pBanners.get().getVector(i+".Loc").distance(player.getLocation().toVector())<6){
							int nxt=pBanners.get().getInt("next");
							// An entry that is not the last is overwritten with the last entry.
							// Then i steps back so the moved entry is tested too, and Length
							// shrinks to match. Example: with 3 entries where entry 1 is near,
							// entry 3 is copied into slot 1 and slot 1 is checked again.
							if(i!=Length){
							pBanners.get().set(i+".Loc",pBanners.get().get(nxt+".Loc"));
							pBanners.get().set(i+".cbNo",pBanners.get().get(nxt+".cbNo"));
							pBanners.get().set(i+".dir",pBanners.get().get(nxt+".dir"));
							pBanners.get().set(i+".world",pBanners.get().get(nxt+".world"));
							pBanners.get().set(i+".x",pBanners.get().get(nxt+".x"));
							pBanners.get().set(i+".y",pBanners.get().get(nxt+".y"));
							pBanners.get().set(i+".info",pBanners.get().get(nxt+".info"));
							i--;Length--;
							}
							// In both cases the last numbered section is deleted and next drops by
							// one, which keeps the sections numbered from 1 without gaps. The file
							// is saved after each removal. Drawing tasks that are already running
							// are left untouched, because the entries are only read again when
							// runAllPB runs.
							pBanners.get().set("next",nxt-1);
							pBanners.get().set(nxt+"",null);	
							pBanners.save();
						}
					}
				}else{
					player.sendMessage(ChatColor.DARK_RED+"Do you think you can use this command? YOU DON'T!");
				}
			
		
		}
		}
		return true;
	}

	/**
	 * Draws the banner at array index theOne (counted from 0), centred on the block the player is
	 * looking at, and returns that block's position as a vector.
	 */
	public Vector CustomBannerAbility(Player tp,final int theOne){
		boolean divide=false;
		Block Ray_Block=null;
		// Follows the line of sight for up to 10 blocks. Smoke appears on every second block (the
		// 1st, 3rd and so on), and the last block visited becomes the centre of the banner.
		BlockIterator Ray_part=new BlockIterator(tp, 10);
		while(Ray_part.hasNext()){
			Ray_Block=Ray_part.next();
			if(!divide){
				Ray_Block.getWorld().playEffect(Ray_Block.getLocation(), Effect.SMOKE, 0);
				divide=true;
			}else{
				divide=false;
			}
		}

		final Location Loc=Ray_Block.getLocation();
		final World ww=Ray_Block.getWorld();
		// facingX and facingZ pick the horizontal axis the columns spread along, based on the
		// sector from getPlayerDirection. Sectors 2..6 give +Z, 10..14 give -Z, 7..9 give -X, and
		// 0, 1, 15 and 16 give +X. Example: a yaw of 90 gives sector 4, so the columns run along
		// Z.
		final int dir=getPlayerDirection(tp);
		final int facingX;
		final int facingZ;

		if(dir>=2&&dir<=6){
			facingX=0;
			facingZ=1;
		}else if(dir>=10&&dir<=14){
			facingX=0; 
			facingZ=-1;
		}else if(dir>=7&&dir<=9){
			facingX=-1;
			facingZ=0;
		}else{
			facingX=1;
			facingZ=0;
		}

		// Redraws every 2 ticks after a first delay of 2 ticks and cancels itself on the 20th run,
		// so the banner is drawn 20 times.
		new BukkitRunnable(){
			int counter=1;
			@Override
			public void run(){
				// Row i sits x/2-i blocks above the centre, and column j is moved y/2-j blocks
				// along the chosen axis, using integer halves. Example: a 3x5 banner places its
				// rows at +1, 0 and -1 and its columns at +2 down to -2. The arrays are read again
				// on every run, so a rel_config during the 20 runs changes what is drawn.
				for(int i=0;i<customBannerX[theOne];i++){
					for(int j=0;j<customBannerY[theOne];j++){
						// Cell (i,j) is character y*i+j of the string. Each test below is
						// separate, so a character that matches none of them draws nothing.
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='h'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='H')
							makeEffect(ww,"heart",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,1,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='*')
							makeEffect(ww,"fireworksSpark",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='a'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='A')
							makeEffect(ww,"smoke",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='b'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='B')
							makeEffect(ww,"mobSpell",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='c'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='C')
							makeEffect(ww,"mobSpell",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  1,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='d'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='D')
							makeEffect(ww,"spell",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='e'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='E')
							makeEffect(ww,"instantSpell",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  24532.3F,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='f'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='F')
							makeEffect(ww,"witchMagic",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  -2,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='g'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='G')
							makeEffect(ww,"note",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  2,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='i'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='I')
							makeEffect(ww,"flame",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0.001F,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='j'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='J')
							makeEffect(ww,"lava",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,3);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='k'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='K')
							makeEffect(ww,"largesmoke",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='l'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='L')
							makeEffect(ww,"cloud",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0.001F,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='m'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='M')
							makeEffect(ww,"reddust",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='n'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='N')
							makeEffect(ww,"reddust",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  1,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='o'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='O')
							makeEffect(ww,"snowballpoof",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='p'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='P')
							makeEffect(ww,"dripWater",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='q'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='Q')
							makeEffect(ww,"dripLava",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='r'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='R')
							makeEffect(ww,"snowshovel",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='s'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='S')
							makeEffect(ww,"slime",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='t'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='T')
							makeEffect(ww,"angryVillager",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='u'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='U')
							makeEffect(ww,"happyVillager",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,2);
						if(customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='v'||customBannerInfo[theOne].charAt(customBannerY[theOne]*i+j)=='V')
							makeEffect(ww,"iconcrack_322",(float)Loc.getX()+facingX*(customBannerY[theOne]/2-j),(float)Loc.getY()+(customBannerX[theOne]/2)-i,(float)Loc.getZ()+facingZ*(customBannerY[theOne]/2-j),0.2F,0.2F,0.2F,  0,4);
					}
				}
				if(counter==20){
					this.cancel();
				}else{
					counter++;
				}

			}
		}.runTaskTimer(CustomBanners.this, 2L, 2L);

		// Returns at once while the scheduler keeps drawing.
		return Loc.toVector();

	}

	/**
	 * Uses the same layout and character mapping as CustomBannerAbility. The centre, direction
	 * sector, world name, size and pattern are all passed in, so this method does not read the
	 * banner arrays.
	 */
	public void PermanentBannerAbility(final Vector Loc,final int dir,String world,final int x,final int y,final String pbdata){
		final World ww=this.getServer().getWorld(world);
		// A banner whose world is not loaded is not drawn.
		if(ww==null){
			return;
		}
		final int facingX;
		final int facingZ;

		if(dir>=2&&dir<=6){
			facingX=0;
			facingZ=1;
		}else if(dir>=10&&dir<=14){
			facingX=0; 
			facingZ=-1;
		}else if(dir>=7&&dir<=9){
			facingX=-1;
			facingZ=0;
		}else{
			facingX=1;
			facingZ=0;
		}

		// Repeats every 3 ticks after a first delay of 2 ticks, and the task has no stop condition
		// of its own.
		new BukkitRunnable(){
			@Override
			public void run(){
				// x, y and pbdata come from a PermBanner.yml entry, and pbdata needs at least x*y
				// characters for every cell to be read.
				for(int i=0;i<x;i++){
					for(int j=0;j<y;j++){
						if(pbdata.charAt(y*i+j)=='h'||pbdata.charAt(y*i+j)=='H')
							makeEffect(ww,"heart",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  1,2);
						if(pbdata.charAt(y*i+j)=='*')
							makeEffect(ww,"fireworksSpark",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,2);
						if(pbdata.charAt(y*i+j)=='a'||pbdata.charAt(y*i+j)=='A')
							makeEffect(ww,"smoke",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='b'||pbdata.charAt(y*i+j)=='B')
							makeEffect(ww,"mobSpell",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,2);
						if(pbdata.charAt(y*i+j)=='c'||pbdata.charAt(y*i+j)=='C')
							makeEffect(ww,"mobSpell",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  1,4);
						if(pbdata.charAt(y*i+j)=='d'||pbdata.charAt(y*i+j)=='D')
							makeEffect(ww,"spell",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='e'||pbdata.charAt(y*i+j)=='E')
							makeEffect(ww,"instantSpell",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  24532.3F,4);
						if(pbdata.charAt(y*i+j)=='f'||pbdata.charAt(y*i+j)=='F')
							makeEffect(ww,"witchMagic",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  -2,4);
						if(pbdata.charAt(y*i+j)=='g'||pbdata.charAt(y*i+j)=='G')
							makeEffect(ww,"note",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  2,4);
						if(pbdata.charAt(y*i+j)=='i'||pbdata.charAt(y*i+j)=='I')
							makeEffect(ww,"flame",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0.001F,4);
						if(pbdata.charAt(y*i+j)=='j'||pbdata.charAt(y*i+j)=='J')
							makeEffect(ww,"lava",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,3);
						if(pbdata.charAt(y*i+j)=='k'||pbdata.charAt(y*i+j)=='K')
							makeEffect(ww,"largesmoke",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,2);
						if(pbdata.charAt(y*i+j)=='l'||pbdata.charAt(y*i+j)=='L')
							makeEffect(ww,"cloud",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0.001F,2);
						if(pbdata.charAt(y*i+j)=='m'||pbdata.charAt(y*i+j)=='M')
							makeEffect(ww,"reddust",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='n'||pbdata.charAt(y*i+j)=='N')
							makeEffect(ww,"reddust",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  1,4);
						if(pbdata.charAt(y*i+j)=='o'||pbdata.charAt(y*i+j)=='O')
							makeEffect(ww,"snowballpoof",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='p'||pbdata.charAt(y*i+j)=='P')
							makeEffect(ww,"dripWater",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='q'||pbdata.charAt(y*i+j)=='Q')
							makeEffect(ww,"dripLava",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='r'||pbdata.charAt(y*i+j)=='R')
							makeEffect(ww,"snowshovel",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='s'||pbdata.charAt(y*i+j)=='S')
							makeEffect(ww,"slime",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
						if(pbdata.charAt(y*i+j)=='t'||pbdata.charAt(y*i+j)=='T')
							makeEffect(ww,"angryVillager",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,2);
						if(pbdata.charAt(y*i+j)=='u'||pbdata.charAt(y*i+j)=='U')
							makeEffect(ww,"happyVillager",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,2);
						if(pbdata.charAt(y*i+j)=='v'||pbdata.charAt(y*i+j)=='V')
							makeEffect(ww,"iconcrack_322",(float)Loc.getX()+facingX*(y/2-j),(float)Loc.getY()+(x/2)-i,(float)Loc.getZ()+facingZ*(y/2-j),0.2F,0.2F,0.2F,  0,4);
					}
				}

			}
		}.runTaskTimer(CustomBanners.this, 2L, 3L);

	}



	/**
	 * Starts one PermanentBannerAbility task for each section 1..next of PermBanner.yml, reading
	 * Loc as a vector, dir as an integer, and x, y and info as the grid. Each call starts new
	 * tasks, so calling it a second time would draw every banner twice.
	 */
	public void runAllPB(){
		int Length=(Integer)pBanners.get().get("next");
		for(int i=1;i<=Length;i++){
			PermanentBannerAbility((Vector)pBanners.get().get(i+".Loc"),(Integer) pBanners.get().get(i+".dir"), (String) pBanners.get().get(i+".world"), pBanners.get().getInt((i+".x")), pBanners.get().getInt(i+".y"),pBanners.get().getString(i+".info"));
		}
	}


	/**
	 * Maps the yaw to a sector from 0 to 16. The yaw is shifted into [0,360), then (yaw+8)/22.5 is
	 * cut to an integer. Examples: a yaw of -90 becomes 270 and gives 12, a yaw of 355 gives 16,
	 * and a yaw of 180 gives 8.
	 */
	public int getPlayerDirection(Player playerSelf){
		float y = playerSelf.getLocation().getYaw();
		if (y < 0)
			y += 360;
		y %= 360;
		return (int)((y + 8) / 22.5);
	}

	/**
	 * Builds one particle packet at (x,y,z), with offx..offz as the random spread, data as the
	 * packet's extra value and particleNo as the count. It sends the packet to every player in ww
	 * and skips any player who has no connection.
	 */
	public void makeEffect(World ww,String ParticleName,float x,float y,float z,float offx,float offy,float offz,float data,int particleNo){
		PacketPlayOutWorldParticles Packet=new PacketPlayOutWorldParticles(ParticleName, x, y, z, offx, offy, offz, data, particleNo);
		for (Player player : ww.getPlayers()) {
			if (((CraftPlayer)player).getHandle().playerConnection == null) continue;
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(Packet);
		}
	}

	/**
	 * Same as the overload above, but takes the position from a Location.
	 */
	public void makeEffect(World ww,String ParticleName,Location loc,float offx,float offy,float offz,float data,int particleNo){
		PacketPlayOutWorldParticles Packet=new PacketPlayOutWorldParticles(ParticleName, (float)loc.getX(), (float)loc.getY(), (float)loc.getZ(), offx, offy, offz, data, particleNo);
		for (Player player : ww.getPlayers()) {
			if (((CraftPlayer)player).getHandle().playerConnection == null) continue;
			((CraftPlayer)player).getHandle().playerConnection.sendPacket(Packet);
		}
	}
	/**
	 * Reloads the settings from config.yml, writing and saving a default for each missing key:
	 * .next 0, .CD 40, .dropItemAllowed true and .noPerms false. It then rebuilds the four banner
	 * arrays from keys 1..bannersNo. Any code that changes banner keys calls this afterwards so
	 * the arrays stay in step with the file.
	 */
	public void rel_config(){
		if(getConfig().contains(".next")){
			bannersNo=getConfig().getInt(".next");
		}else{
			getConfig().set(".next", 0);
			saveConfig();
			bannersNo=0;
		}
		if(getConfig().contains(".CD")){
			bannersCD=getConfig().getLong(".CD");
		}else{
			getConfig().set(".CD", 40L);
			saveConfig();
			bannersCD=40;
		}
		if(getConfig().contains(".dropItemAllowed")){
			dropItemAllowed=getConfig().getBoolean(".dropItemAllowed");
		}else{
			getConfig().set(".dropItemAllowed", true);
			saveConfig();
			dropItemAllowed=true;

		}


		if(getConfig().contains(".noPerms")){
			noPerms=getConfig().getBoolean(".noPerms");
		}else{
			getConfig().set(".noPerms", false);
			saveConfig();
			noPerms=false;
		}
		
		// Gives PermBanner.yml a count of zero if it has none.
		if(!pBanners.get().contains(".next")){
			pBanners.get().set(".next", 0);
			pBanners.save();
		}




		PluginManager pm=this.getServer().getPluginManager();

		// New arrays replace the old ones, so a removed banner leaves no stale slot behind. Banner
		// n is read from keys .xn, .yn, .dn and .nn into index n-1.
		customBannerX=new int[bannersNo];
		customBannerY=new int[bannersNo];
		customBannerInfo=new String[bannersNo];
		bannerName=new String[bannersNo];
		for(int i=0;i<bannersNo;i++){
		 	// Bukkit throws IllegalArgumentException when a permission with the same name is
		 	// already registered, which happens for existing banners on every call after the
		 	// first, so the exception is ignored.
		 	try{
				pm.addPermission(new Permission("getcbPerm"+(i+1)));
			}catch(IllegalArgumentException e){}
			customBannerX[i]=getConfig().getInt(".x"+(i+1));
			customBannerY[i]=getConfig().getInt(".y"+(i+1));
			customBannerInfo[i]=getConfig().getString(".d"+(i+1));
			bannerName[i]=getConfig().getString(".n"+(i+1));
		}
	}

}
