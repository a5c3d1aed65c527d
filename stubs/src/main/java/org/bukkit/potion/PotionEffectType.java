// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, JUMP, WEAKNESS, DAMAGE_RESISTANCE, FIRE_RESISTANCE
}
