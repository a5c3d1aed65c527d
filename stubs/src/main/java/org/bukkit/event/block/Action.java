// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}
