// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
	private final Player player;
	protected PlayerEvent(Player player){
		this.player = player;
	}
	public Player getPlayer(){
		return player;
	}
}
