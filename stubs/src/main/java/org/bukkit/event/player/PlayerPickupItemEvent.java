// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
	public PlayerPickupItemEvent(Player player){
		super(player);
	}
}
