// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event;

/** The events' shared base. */
public abstract class Event {
	private boolean cancelled;
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
	public boolean isCancelled(){
		return cancelled;
	}
}
