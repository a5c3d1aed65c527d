// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private int held;
	public PlayerInventory(){
		super(36, "Inventory");
	}
	public ItemStack[] getContents(){
		return items.clone();
	}
	public void setContents(ItemStack[] contents){
		items = contents.clone();
	}
	public void clear(){
		items = new ItemStack[items.length];
	}
	public void remove(Material type){
		for(int slot = 0; slot < items.length; slot++){
			if(items[slot] != null && items[slot].getType() == type){
				items[slot] = null;
			}
		}
	}
	public void setHeldItemSlot(int slot){
		held = slot;
	}
	public ItemStack getItemInHand(){
		return items[held] != null ? items[held] : new ItemStack(Material.AIR, 0);
	}
}
