// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit;

public enum Material {
	AIR, DIAMOND_SWORD, CHEST, SLIME_BALL, MAGMA_CREAM, ENDER_PEARL, SKULL_ITEM, PUMPKIN, BOOK, IRON_BARDING, PAPER, BARRIER, EMPTY_MAP, WOOL
}
