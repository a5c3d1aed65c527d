// Stand-in for the server's console: starts the server with the plugin, then reads one action a line
// from standard input (see the README) and prints what players are told.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;

public class Console {
	private static final String USAGE = "usage: join NAME [staff] | quit NAME | NAME /COMMAND ARGS | NAME hold SLOT | NAME right air|block | NAME left block"
			+ " | NAME interact|hit OTHER | NAME drop|pickup | NAME click SLOT | NAME state";
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			line = line.trim();
			if(!line.isEmpty() && !line.startsWith("#")){
				try{
					run(server, line, line.split(" +"));
				}catch(RuntimeException e){
					System.out.println(USAGE);
				}
			}
		}
	}
	private static void run(Server server, String line, String[] w){
		if(w[0].equals("join")){
			server.join(w[1], w.length > 2 && w[2].equals("staff"));
			return;
		}
		String name = w[0].equals("quit") ? w[1] : w[0];
		Player player = Bukkit.getPlayer(name);
		if(player == null){
			System.out.println("nobody online is called " + name);
		}else if(w[0].equals("quit")){
			server.quit(player);
		}else if(w[1].startsWith("/")){
			// A real server console runs its commands as the console itself, but here each command
			// runs as the named player, as if that player had typed it.
			server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		}else if(w[1].equals("hold")){
			player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
		}else if(w[1].equals("right") || w[1].equals("left")){
			fire(server, new PlayerInteractEvent(player, Action.valueOf((w[1] + "_click_" + w[2]).toUpperCase())));
		}else if(w[1].equals("interact")){
			fire(server, new PlayerInteractEntityEvent(player, Bukkit.getPlayer(w[2])));
		}else if(w[1].equals("hit")){
			fire(server, new EntityDamageByEntityEvent(player, Bukkit.getPlayer(w[2])));
		}else if(w[1].equals("drop")){
			fire(server, new PlayerDropItemEvent(player));
		}else if(w[1].equals("pickup")){
			fire(server, new PlayerPickupItemEvent(player));
		}else if(w[1].equals("click") && player.getOpenInventory() != null){
			Inventory window = player.getOpenInventory();
			fire(server, new InventoryClickEvent(player, window, window.getItem(Integer.parseInt(w[2]))));
		}else if(w[1].equals("state")){
			List<String> unseenBy = new ArrayList<>();
			for(Player other : server.getOnlinePlayers()){
				if(other != player && !other.canSee(player)){
					unseenBy.add(other.getName());
				}
			}
			System.out.println(player.getName() + ": " + player.getGameMode() + " at " + player.getLocation() + ", effects " + player.getEffectTypes()
					+ ", banned " + player.isBanned() + ", unseen by " + unseenBy);
			print("inventory", player.getInventory());
			if(player.getOpenInventory() != null){
				print("window " + ChatColor.stripColor(player.getOpenInventory().getTitle()), player.getOpenInventory());
			}
		}else{
			System.out.println(USAGE);
		}
	}
	private static void fire(Server server, Event event){
		server.getPluginManager().callEvent(event);
		if(event.isCancelled()){
			System.out.println("(cancelled)");
		}
	}
	private static void print(String what, Inventory inventory){
		for(int slot = 0; slot < inventory.getSize(); slot++){
			if(inventory.getItem(slot) != null){
				System.out.println("  " + what + " slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}
}
