// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;
	/**
	 * The amount and the damage value are ignored and never stored, unlike Bukkit's ItemStack,
	 * which keeps both.
	 */
	public ItemStack(Material type, int amount){
		this.type = type;
	}
	public ItemStack(Material type, int amount, short damage){
		this(type, amount);
	}
	public Material getType(){
		return type;
	}
	public ItemMeta getItemMeta(){
		return type == Material.AIR ? null : meta != null ? meta : new ItemMeta();
	}
	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}
	public boolean hasItemMeta(){
		return meta != null;
	}
	@Override
	public String toString(){
		return type + (meta != null && meta.hasDisplayName() ? " " + ChatColor.stripColor(meta.getDisplayName()) : "");
	}
}
