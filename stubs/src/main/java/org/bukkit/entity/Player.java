// Stand-in for the Bukkit API: only what the plugin, the console and the tests call.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends OfflinePlayer implements CommandSender {
	private final String name;
	private final boolean staff;
	private final List<String> messages = new ArrayList<>();
	private final Set<Player> hidden = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private Location location;
	private Inventory open;
	public Player(String name, boolean staff, Location location){
		this.name = name;
		this.staff = staff;
		this.location = location;
	}
	@Override
	public String getName(){
		return name;
	}
	public String getDisplayName(){
		return name;
	}
	public UUID getUniqueId(){
		// Unlike Bukkit, where the id comes from the player's account, this stub derives the id
		// from the name alone, so the same name always gives the same id.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}
	@Override
	public void sendMessage(String message){
		String text = ChatColor.stripColor(message);
		messages.add(text);
		System.out.println("[" + name + "] " + text);
	}
	/** What the player was told, colour codes stripped. */
	public List<String> getMessages(){
		return messages;
	}
	@Override
	public boolean hasPermission(String permission){
		// Only the literal permission "staff" is ever granted, and only to a player created as
		// staff; Bukkit instead consults the server's permission settings.
		return staff && permission.equals("staff");
	}
	public GameMode getGameMode(){
		return gameMode;
	}
	public void setGameMode(GameMode gameMode){
		this.gameMode = gameMode;
	}
	public PlayerInventory getInventory(){
		return inventory;
	}
	public ItemStack getItemInHand(){
		return inventory.getItemInHand();
	}
	public void hidePlayer(Player player){
		hidden.add(player);
	}
	public void showPlayer(Player player){
		hidden.remove(player);
	}
	public boolean canSee(Player player){
		return !hidden.contains(player);
	}
	public boolean hasPotionEffect(PotionEffectType type){
		return effects.containsKey(type);
	}
	public void addPotionEffect(PotionEffect effect){
		effects.put(effect.getType(), effect);
	}
	public void removePotionEffect(PotionEffectType type){
		effects.remove(type);
	}
	public Set<PotionEffectType> getEffectTypes(){
		return effects.keySet();
	}
	public Location getLocation(){
		return location;
	}
	public void teleport(Location location){
		this.location = location;
	}
	public void kickPlayer(String reason){
		sendMessage("kicked: " + reason);
		Bukkit.getServer().quit(this);
	}
	public void openInventory(Inventory inventory){
		open = inventory;
	}
	public void closeInventory(){
		open = null;
	}
	/**
	 * This returns null when no window is open, whereas Bukkit returns an InventoryView that is
	 * never null.
	 */
	public Inventory getOpenInventory(){
		return open;
	}
}
