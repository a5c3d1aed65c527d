/*
 * Bukkit plugin that gives staff a toggleable staff mode, a staff-only chat and a freeze command,
 * then enforces those states through event handlers. The staffmode list and the frozen set are the
 * shared state that every handler reads. The two snapshot maps are filled when a player enters
 * staff mode and emptied when they leave it or quit. Hotbar tools are recognised later by their
 * material plus an exact coloured display name, so the name strings built here must match what the
 * handlers compare against.
 */
package me.dravaria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Acts as both the plugin and its own listener, so onEnable must register it before any handler
 * below receives events.
 */
public class JatopiaStaff extends JavaPlugin implements Listener{
	//Variables
	ArrayList<Player> staffmode = new ArrayList<>();
	/**
	 * Keyed by UUID; /ss adds and removes entries, the interact and damage handlers read it, and
	 * quitting while listed leads to a ban.
	 */
	final Set<UUID> frozen = new HashSet<>();
	private PunishMenu gui;
	/**
	 * Together with beforeinv, has an entry for a player only between entering staff mode and
	 * leaving it or quitting, because both exits use remove() to restore and discard it in one
	 * step.
	 */
	private Map<UUID, GameMode> beforegm = new HashMap<>();
	private Map<UUID, ItemStack []> beforeinv = new HashMap<>();
	/**
	 * Each of these names is used both to label an item and to recognise it in a handler, so
	 * editing one changes both sides together.
	 */
	private String panel = ChatColor.RED + "Ban Panel";
	private String von = ChatColor.DARK_GRAY + "Vanish" + ChatColor.GRAY + "(" + ChatColor.GREEN + "ON" + ChatColor.GRAY + ")";
	private String voff = ChatColor.DARK_GRAY + "Vanish" + ChatColor.GRAY + "(" + ChatColor.RED + "OFF" + ChatColor.GRAY + ")";
	private String rtp = ChatColor.DARK_PURPLE + "Randomly teleport to a player";
	/**
	 * Static and public so other classes can read it; maps the clicker's UUID to the player they
	 * last right-clicked with the ban panel, and each click overwrites the previous target.
	 */
	public static Map<UUID, Player> clickedon = new HashMap<>();
	@Override
	public void onDisable() {
		
	}
	@Override
	public void onEnable() {
		// The menu is built before listeners are registered, so the interact-entity handler always
		// has a non-null gui.
		gui = new PunishMenu(this);
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "You need to be a player to use this command!");
			return true;
		}
		Player player = (Player) sender;
		if( cmdLabel.equalsIgnoreCase("staffmode")){
			if (player.hasPermission("staff")){
				// Toggles the mode: a player already in the list gets the restore branch, anyone
				// else gets the setup branch.
				if(staffmode.contains(player)){
					//Misc
					staffmode.remove(player);
					// remove() both returns the saved value and deletes the entry, so the maps do
					// not keep stale snapshots.
					player.setGameMode(beforegm.remove(player.getUniqueId()));
					player.getInventory().setContents(beforeinv.remove(player.getUniqueId()));
					player.sendMessage(ChatColor.RED + "Staffmode disabled!");
					//Etc
					for(Player allPlayers : getServer().getOnlinePlayers()){
						allPlayers.showPlayer(player);
					}
				}else{
					//Misc
					staffmode.add(player);
					// The game mode and inventory are stored before clear() runs; otherwise the
					// stored contents would be taken from an already-cleared inventory.
					beforegm.put(player.getUniqueId(), player.getGameMode());
					beforeinv.put(player.getUniqueId(), player.getInventory().getContents());
					player.getInventory().clear();
					player.setGameMode(GameMode.CREATIVE);
					player.sendMessage(ChatColor.GREEN + "Staffmode enabled!");
					//Items
					{
						//Sword
						ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
						ItemMeta swordMeta = sword.getItemMeta();
						swordMeta.setDisplayName(ChatColor.AQUA + "Diamond Sword");
						sword.setItemMeta(swordMeta);
						//Ban Panel
						ItemStack banhammer = new ItemStack(Material.CHEST, 1);
						ItemMeta banhammerMeta = banhammer.getItemMeta();
						banhammerMeta.setDisplayName(panel);
						banhammer.setItemMeta(banhammerMeta);
						//Vanish
						ItemStack vanish = new ItemStack(Material.SLIME_BALL, 1);
						ItemMeta vanishMeta = vanish.getItemMeta();
						vanishMeta.setDisplayName(von);
						vanish.setItemMeta(vanishMeta);
						//RandomTeleport
						ItemStack rtpItem = new ItemStack(Material.ENDER_PEARL, 1);
						ItemMeta rtpMeta = rtpItem.getItemMeta();
						rtpMeta.setDisplayName(rtp);
						rtpItem.setItemMeta(rtpMeta);
						//Player Head
						ItemStack headItem = new ItemStack(Material.SKULL_ITEM, 1);
						ItemMeta headMeta = headItem.getItemMeta();
						headMeta.setDisplayName(ChatColor.GREEN + player.getName());
						headItem.setItemMeta(headMeta);
						//Etc
						for(Player allPlayers : getServer().getOnlinePlayers()){
							allPlayers.hidePlayer(player);
						}
						//Give items
						player.getInventory().setItem(0, sword);
						player.getInventory().setItem(1, banhammer);
						player.getInventory().setItem(2, rtpItem);
						player.getInventory().setItem(7, vanish);
						player.getInventory().setItem(8, headItem);
					}
				}
			}else{
				player.sendMessage(ChatColor.RED +  "You need to be STAFF to use this command!");
			}
		}
		if (cmdLabel.equalsIgnoreCase("sc")){
			if (player.hasPermission("staff")){
				if (args.length == 0){
					player.sendMessage(ChatColor.RED + "/sc <Message>");
					return true;
				}
				for(Player online : Bukkit.getServer().getOnlinePlayers()){
					if(online.hasPermission("staff")){
						// Joins the arguments with single spaces, e.g. ["hi","all"] gives "hi
						// all", and rebuilds the message for each staff recipient.
						String message = "";
						for (String part : args){
							if(message != ""){
								message += " ";
							}
							message += part;
						}
						online.sendMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.LIGHT_PURPLE + "StaffChat" + ChatColor.DARK_PURPLE +  "] " + ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.DARK_PURPLE + " >> " + ChatColor.LIGHT_PURPLE + message);
					}	
				}
			}else{
				player.sendMessage(ChatColor.RED +  "You need to be STAFF to use this command!");
			}
		}
		if(cmdLabel.equalsIgnoreCase("ss")){
			// Looks the target up only when an argument exists, so args[0] is never read on an
			// empty array.
			Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
			if (player.hasPermission("staff")){
				if(args.length == 0){
					player.sendMessage(ChatColor.RED + "/ss <Player>");
				}else if(target == null){
					player.sendMessage(ChatColor.RED + args[0] + " is not online!");
				}else{
					// Frozen state is judged from the three potion effects, not from the frozen
					// set; if any one of the three is missing the player is frozen again.
					if(target.hasPotionEffect(PotionEffectType.SLOW) && target.hasPotionEffect(PotionEffectType.JUMP) && target.hasPotionEffect(PotionEffectType.WEAKNESS)){
						player.sendMessage(ChatColor.DARK_PURPLE + "Succesfully unfrozen " + ChatColor.LIGHT_PURPLE + target.getName());
						target.removePotionEffect(PotionEffectType.SLOW);
						target.removePotionEffect(PotionEffectType.JUMP);
						target.removePotionEffect(PotionEffectType.WEAKNESS);
						target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
						target.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
						frozen.remove(target.getUniqueId());
						target.sendMessage(ChatColor.DARK_PURPLE + "You have been unfrozen");
					}else{
						player.sendMessage(ChatColor.DARK_PURPLE + "Succesfully frozen " + ChatColor.LIGHT_PURPLE + target.getName());
						target.sendMessage(ChatColor.DARK_PURPLE + "You have been frozen by: " + ChatColor.LIGHT_PURPLE + player.getDisplayName());
						// A duration of 1000000 ticks at 20 ticks per second lasts 50000 seconds,
						// about 13.9 hours.
						target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 100));
						target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 128));
						target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000000, 100));
						target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 100));
						target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000000, 1));
						frozen.add(target.getUniqueId());
					}
				}
			}else{
				player.sendMessage(ChatColor.RED +  "You need to be STAFF to use this command!");
			}
		}
		return true;
	}
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		// A slime ball means vanish is on and magma cream means it is off; right-clicking one
		// swaps it for the other.
		Material vanishOnMaterial = Material.SLIME_BALL;
		Material vanishOffMaterial = Material.MAGMA_CREAM;
		if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK){ 
			// Both the material and the exact display name must match, so an ordinary slime ball
			// or magma cream does nothing.
			if ((player.getInventory().getItemInHand().getType() == vanishOffMaterial) && (voff.equals(player.getInventory().getItemInHand().getItemMeta().getDisplayName()))){
				if (player.hasPermission("staff")){
					for(Player allPlayers : getServer().getOnlinePlayers()){
						allPlayers.hidePlayer(player);
					}
					// Removes every stack of that material, then puts the replacement item into
					// slot 7.
					player.getInventory().remove(vanishOffMaterial);
					ItemStack given = new ItemStack(vanishOnMaterial, 1);
					ItemMeta im = given.getItemMeta();
					im.setDisplayName(von);
					given.setItemMeta(im);
					player.getInventory().setItem(7, given);
				}else{
					player.sendMessage(ChatColor.RED +  "You need to be STAFF to use this command!");
				}
			}else if(player.getInventory().getItemInHand().getType() == vanishOnMaterial && (von.equals(player.getInventory().getItemInHand().getItemMeta().getDisplayName()))){
				if (player.hasPermission("staff")){
					for(Player allPlayers : getServer().getOnlinePlayers()){
						allPlayers.showPlayer(player);
					}
					for(OfflinePlayer offlinePlayer : getServer().getOfflinePlayers()){
						if(offlinePlayer instanceof Player){
							((Player)offlinePlayer).showPlayer(player);
						}
					}
					player.getInventory().remove(vanishOnMaterial);
					ItemStack given = new ItemStack(vanishOffMaterial, 1);
					ItemMeta im = given.getItemMeta();
					im.setDisplayName(voff);
					given.setItemMeta(im);
					player.getInventory().setItem(7, given);
				}else{
					player.sendMessage(ChatColor.RED +  "You need to be STAFF to use this command!");
				}
			}
		}	
		// Block clicks are checked for staff mode first, so a frozen player in staff mode gets
		// only the staff-mode message.
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_BLOCK){
			if(staffmode.contains(player)){
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You cannot build in staffmode");
			}else if(frozen.contains(player.getUniqueId())){
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You cannot build while frozen!");
			}
		}
		// The hasItemMeta() guard runs before getItemMeta() is read, so an item without meta
		// cannot reach the display-name comparison.
		if((event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) && player.getItemInHand().hasItemMeta() && rtp.equals(player.getItemInHand().getItemMeta().getDisplayName())){
			 ArrayList<Player> players = new ArrayList<>();
			 for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
			    players.add(onlinePlayer);
			 }
			 // Excluding the caller means, with 3 players online, nextInt(2) chooses between the
			 // other two; if the caller is alone, the method returns without teleporting.
			 players.remove(player);
			 if(players.isEmpty()){
				 return;
			 }
			 Player randomPlayer = players.get(new Random().nextInt(players.size()));
			 player.teleport(randomPlayer.getLocation());
			 player.sendMessage(ChatColor.GREEN + "You have been teleported!");
			 return;
		}
	}
    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
    	// Only player-on-player hits are handled; mob or projectile damage passes through
    	// untouched.
    	if (event.getEntity() instanceof Player && event.getDamager() instanceof Player){
    		Player attacker = (Player) event.getDamager();
    		Player victim = (Player) event.getEntity();
    		// The attacker's staff mode is checked before the victim's frozen state; the
    		// frozen-attacker check is separate, so a frozen attacker hitting a frozen victim
    		// receives two messages.
    		if(staffmode.contains(attacker)){
    			event.setCancelled(true);
    			attacker.sendMessage(ChatColor.RED + "You cannot pvp in staffmode");
    		}else if (frozen.contains(victim.getUniqueId())){
				event.setCancelled(true);
				attacker.sendMessage(ChatColor.RED + "This player is currently frozen!");
			}
			if(frozen.contains(attacker.getUniqueId())){
				event.setCancelled(true);
				attacker.sendMessage(ChatColor.RED + "You cannot pvp while frozen!");
			}
    	}
    }
    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event){
    	Player player = event.getPlayer();
    	if(!(event.getRightClicked() instanceof Player)){
    		return;
    	}
    	Player clicked = (Player) event.getRightClicked();
    	// The ban panel is recognised by material plus name; the menu opens for the clicker and
    	// then the clicked player is stored as their target.
    	if(player.getInventory().getItemInHand().getType() == Material.CHEST && panel.equals(player.getInventory().getItemInHand().getItemMeta().getDisplayName())){
			 gui.show(player);
			 clickedon.put(player.getUniqueId(), clicked);
		}
    }
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event) {
    	 // Hiding in onCommand covered only players online at that moment, so each joiner must
    	 // hide current staff-mode players here.
    	 for(Player p : staffmode){
             event.getPlayer().hidePlayer(p);
    	 }
    }
    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e){
    	Player p = e.getPlayer();
    	if(staffmode.contains(p)){
    		e.setCancelled(true);
    		p.sendMessage(ChatColor.RED + "You cannot drop items in staffmode");
    	}
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
    	Player player = event.getPlayer();
    	// Leaving ends staff mode, so the kept game mode and inventory are saved with the player
    	if(staffmode.remove(player)){
    		player.setGameMode(beforegm.remove(player.getUniqueId()));
    		player.getInventory().setContents(beforeinv.remove(player.getUniqueId()));
    		for(Player allPlayers : getServer().getOnlinePlayers()){
    			allPlayers.showPlayer(player);
    		}
    	}
    	// Frozen players are those that were frozen with /ss or the punish menu
    	if(frozen.remove(player.getUniqueId())){
    		for(Player online : Bukkit.getServer().getOnlinePlayers()){
    			if(online.hasPermission("staff")){
    				online.sendMessage(ChatColor.LIGHT_PURPLE + player.getName() + ChatColor.DARK_PURPLE + " has been banned for: " + ChatColor.LIGHT_PURPLE +"refusing to SS" + ChatColor.DARK_PURPLE + " By:" + ChatColor.LIGHT_PURPLE + " Console");
    			}
    		}
    		player.setBanned(true);
    		return;
    	}
    }
    @EventHandler
	public void onPlayerPickup(PlayerPickupItemEvent event){
    	Player player = event.getPlayer();
    	// Staff-mode players never collect dropped items; this pairs with the drop block to keep
    	// their tool inventory fixed.
    	if(staffmode.contains(player)){
    		event.setCancelled(true);
    	}
	}	
}
