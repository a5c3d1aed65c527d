// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit;

public class OfflinePlayer {
	private boolean banned;
	public void setBanned(boolean banned){
		this.banned = banned;
	}
	public boolean isBanned(){
		return banned;
	}
}
