// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	public PotionEffect(PotionEffectType type, int duration, int amplifier){
		this.type = type;
	}
	public PotionEffectType getType(){
		return type;
	}
}
