// Stand-in for the Bukkit API and for the server that loads the plugin: it reads plugin.yml from the
// class path, creates and enables the plugin's main class, and hands it players' commands and events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<Player> online = new ArrayList<>();
	private final Map<String, Player> joined = new LinkedHashMap<>();
	private final Set<String> commands = new HashSet<>();
	private final JavaPlugin plugin;
	/** Starts the server with the plugin that plugin.yml names. */
	public Server() throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		String main = null;
		boolean inCommands = false;
		try(BufferedReader yml = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))){
			for(String line; (line = yml.readLine()) != null;){
				if(line.startsWith("main:")){
					main = line.substring(5).trim();
				}
				inCommands = line.startsWith("commands:") || inCommands && !line.matches("\\S.*");
				if(inCommands && line.matches("  \\w+:\\s*")){
					commands.add(line.trim().replace(":", ""));
				}
			}
		}
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	public Collection<Player> getOnlinePlayers(){
		return new ArrayList<>(online);
	}
	public OfflinePlayer[] getOfflinePlayers(){
		return joined.values().toArray(new OfflinePlayer[0]);
	}
	public Inventory createInventory(Object holder, int size, String title){
		return new Inventory(size, title);
	}
	/** NAME joins in survival; a banned name is refused and null returned. */
	public Player join(String name, boolean staff){
		if(joined.containsKey(name) && joined.get(name).isBanned()){
			System.out.println("[" + name + "] refused: banned");
			return null;
		}
		Player player = new Player(name, staff, new Location(10 * joined.size(), 64, 0));
		joined.put(name, player);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}
	public void quit(Player player){
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player);
	}
	/** Runs "label args..." for the player when plugin.yml names the command. */
	public void dispatchCommand(Player player, String line){
		String[] words = line.trim().split(" +");
		if(!commands.contains(words[0].toLowerCase())){
			player.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try{
			plugin.onCommand(player, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		}catch(RuntimeException e){
			e.printStackTrace();
		}
	}
}
