// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_GRAY('8'), GRAY('7'), GREEN('a'), DARK_PURPLE('5'), AQUA('b'), LIGHT_PURPLE('d'), BOLD('l'), YELLOW('e'), GOLD('6');
	private final char code;
	ChatColor(char code){
		this.code = code;
	}
	@Override
	public String toString(){
		return "\u00a7" + code;
	}
	public static String stripColor(String text){
		return text.replaceAll("\u00a7.", "");
	}
}
