// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	boolean hasPermission(String permission);
	String getName();
}
