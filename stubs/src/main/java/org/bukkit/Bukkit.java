// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;
	public static Server getServer(){
		return server;
	}
	public static void setServer(Server server){
		Bukkit.server = server;
	}
	public static Player getPlayer(String name){
		for(Player player : getOnlinePlayers()){
			if(player.getName().equalsIgnoreCase(name)){
				return player;
			}
		}
		return null;
	}
	public static Collection<Player> getOnlinePlayers(){
		return server.getOnlinePlayers();
	}
	public static void broadcastMessage(String message){
		for(Player player : getOnlinePlayers()){
			player.sendMessage(message);
		}
	}
}
