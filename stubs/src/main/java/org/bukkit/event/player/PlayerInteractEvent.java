// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	public PlayerInteractEvent(Player player, Action action){
		super(player);
		this.action = action;
	}
	public Action getAction(){
		return action;
	}
}
