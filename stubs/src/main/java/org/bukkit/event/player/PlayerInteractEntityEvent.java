// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerInteractEntityEvent extends PlayerEvent {
	private final Player clicked;
	public PlayerInteractEntityEvent(Player player, Player clicked){
		super(player);
		this.clicked = clicked;
	}
	public Player getRightClicked(){
		return clicked;
	}
}
