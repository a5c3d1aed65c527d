// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.plugin;

public interface Plugin {
}
