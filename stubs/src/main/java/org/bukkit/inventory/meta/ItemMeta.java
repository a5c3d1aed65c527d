// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	private String displayName;
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	public String getDisplayName(){
		return displayName;
	}
	public boolean hasDisplayName(){
		return displayName != null;
	}
	public void setLore(List<String> lore){
	}
}
