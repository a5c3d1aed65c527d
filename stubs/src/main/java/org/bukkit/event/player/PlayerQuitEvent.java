// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player){
		super(player);
	}
}
