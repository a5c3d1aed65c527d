/*
 * Each test runs the plugin the way a server would. A fresh Server reads plugin.yml and enables
 * the main class, and then Alice joins as staff and Bob as a plain player. Commands go through
 * dispatchCommand, and events go through the plugin manager via fire, which reports whether any
 * listener cancelled them. Assertions check the last chat line, inventory slots, visibility,
 * potion effects and ban flags. The punish menu tests depend on the PunishMenu slot layout: header
 * at 4, tiers at 20 to 24, offences nine slots below each tier, advertisement at 42 and freeze at
 * 53.
 */
package me.dravaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

/** Each job as the server runs it: the plugin loaded from plugin.yml, players' commands and events through the server. */
public class JatopiaStaffTest {
	/**
	 * The Server constructor calls Bukkit.setServer(this), so static lookups such as
	 * Bukkit.getPlayer use the server built for the current test.
	 */
	private Server server;
	private Player alice, bob;

	@Before
	public void start() throws Exception {
		server = new Server();
		// The boolean is the staff flag, so Alice passes staff checks and Bob fails them.
		alice = server.join("Alice", true);
		bob = server.join("Bob", false);
	}

	/**
	 * Listeners run first, and then the event's cancelled flag is read, so true means at least one
	 * handler blocked the action.
	 */
	private boolean fire(Event event){
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Setting the held slot first makes the item in that hotbar slot the held item when the
	 * interact event fires.
	 */
	private boolean rightClick(Player player, int slot){
		player.getInventory().setHeldItemSlot(slot);
		return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
	}

	/**
	 * The clicked item is read from the player's open view, so the player must already have a menu
	 * open, or getOpenInventory() returns null and this throws.
	 */
	private boolean click(Player player, int slot){
		return fire(new InventoryClickEvent(player, player.getOpenInventory(), player.getOpenInventory().getItem(slot)));
	}

	/**
	 * Slot 1 holds the Ban Panel chest in staffmode, and staffmode must already be on. Interacting
	 * with the target opens the punish menu for Alice and stores the target under her UUID in
	 * clickedon.
	 */
	private void openPunishMenu(Player target){
		alice.getInventory().setHeldItemSlot(1);
		fire(new PlayerInteractEntityEvent(alice, target));
	}

	/**
	 * Returns null when the player has received no message, so a silent player can be told apart
	 * from an empty message.
	 */
	private static String last(Player player){
		return player.getMessages().isEmpty() ? null : player.getMessages().get(player.getMessages().size() - 1);
	}

	/**
	 * A cancelled pickup proves the staffmode listener is registered, and a cancelled click on
	 * Tier 1 at slot 20 proves the menu listener is.
	 */
	@Test
	public void startEnablesThePluginAndBothListeners(){
		server.dispatchCommand(alice, "staffmode");
		assertEquals("Staffmode enabled!", last(alice));
		assertTrue(fire(new PlayerPickupItemEvent(alice)));
		openPunishMenu(bob);
		assertTrue(click(alice, 20));
	}

	@Test
	public void staffmodeKeepsAndGivesBackGameModeAndInventory(){
		// The book in slot 3 checks that entering staffmode stores the inventory and leaving it
		// gives the inventory back.
		alice.getInventory().setItem(3, new ItemStack(Material.BOOK, 1));
		server.dispatchCommand(alice, "staffmode");
		assertEquals(GameMode.CREATIVE, alice.getGameMode());
		assertNull(alice.getInventory().getItem(3));
		assertEquals("DIAMOND_SWORD Diamond Sword", alice.getInventory().getItem(0).toString());
		assertEquals("CHEST Ban Panel", alice.getInventory().getItem(1).toString());
		assertEquals("ENDER_PEARL Randomly teleport to a player", alice.getInventory().getItem(2).toString());
		assertEquals("SLIME_BALL Vanish(ON)", alice.getInventory().getItem(7).toString());
		assertEquals("SKULL_ITEM Alice", alice.getInventory().getItem(8).toString());
		assertFalse(bob.canSee(alice));

		// Carol stays in staffmode until she quits, which checks that quitting also restores game
		// mode and inventory.
		Player carol = server.join("Carol", true);
		server.dispatchCommand(carol, "staffmode");
		server.dispatchCommand(alice, "staffmode");
		assertEquals("Staffmode disabled!", last(alice));
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals(Material.BOOK, alice.getInventory().getItem(3).getType());
		assertNull(alice.getInventory().getItem(0));
		assertTrue(bob.canSee(alice));
		server.quit(carol);
		assertEquals(GameMode.SURVIVAL, carol.getGameMode());
		assertNull(carol.getInventory().getItem(1));

		server.dispatchCommand(bob, "staffmode");
		assertEquals("You need to be STAFF to use this command!", last(bob));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
	}

	@Test
	public void staffChatReachesOnlyStaff(){
		Player carol = server.join("Carol", true);
		// dispatchCommand splits on runs of spaces, so the double space reaches the plugin as two
		// single words.
		server.dispatchCommand(alice, "sc hello  there");
		assertEquals("[StaffChat] Alice >> hello there", last(alice));
		assertEquals("[StaffChat] Alice >> hello there", last(carol));
		assertTrue(bob.getMessages().isEmpty());

		server.dispatchCommand(alice, "sc");
		assertTrue(alice.getMessages().contains("/sc <Message>"));
	}

	@Test
	public void ssFreezesThenUnfreezes(){
		server.dispatchCommand(alice, "ss Bob");
		assertEquals("Succesfully frozen Bob", last(alice));
		assertEquals("You have been frozen by: Alice", last(bob));
		// Freezing adds every effect type, and unfreezing at 413 leaves none.
		assertEquals(EnumSet.allOf(PotionEffectType.class), bob.getEffectTypes());

		// A lowercase name still finds Bob, because Bukkit.getPlayer compares names ignoring case.
		server.dispatchCommand(alice, "ss bob");
		assertEquals("Succesfully unfrozen Bob", last(alice));
		assertEquals("You have been unfrozen", last(bob));
		assertTrue(bob.getEffectTypes().isEmpty());

		server.dispatchCommand(alice, "ss Nobody");
		assertEquals("Nobody is not online!", last(alice));
		server.dispatchCommand(alice, "ss");
		assertEquals("/ss <Player>", last(alice));
	}

	@Test
	public void vanishItemShowsAndHidesAgain(){
		server.dispatchCommand(alice, "staffmode");
		// Vanish is on after staffmode starts, so the first right-click on slot 7 turns it off.
		rightClick(alice, 7);
		assertTrue(bob.canSee(alice));
		assertEquals("MAGMA_CREAM Vanish(OFF)", alice.getInventory().getItem(7).toString());
		rightClick(alice, 7);
		assertFalse(bob.canSee(alice));
		assertEquals("SLIME_BALL Vanish(ON)", alice.getInventory().getItem(7).toString());
	}

	@Test
	public void noBuildingInStaffmodeOrWhileFrozen(){
		assertFalse(fire(new PlayerInteractEvent(bob, Action.LEFT_CLICK_BLOCK)));
		server.dispatchCommand(alice, "staffmode");
		assertTrue(fire(new PlayerInteractEvent(alice, Action.LEFT_CLICK_BLOCK)));
		assertEquals("You cannot build in staffmode", last(alice));
		server.dispatchCommand(alice, "ss Bob");
		assertTrue(fire(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK)));
		assertEquals("You cannot build while frozen!", last(bob));
		// Holding an item of either vanish-toggle material in slot 0 still leaves a frozen
		// player's block clicks cancelled.
		for(Material plain : new Material[]{Material.MAGMA_CREAM, Material.SLIME_BALL}){
			bob.getInventory().setItem(0, new ItemStack(plain, 1));
			assertTrue(fire(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK)));
		}
	}

	@Test
	public void pearlTeleportsToAnotherPlayer(){
		server.dispatchCommand(alice, "staffmode");
		// With Bob gone, Alice is the only player online, so the pearl finds nobody and sends no
		// new message.
		server.quit(bob);
		Location before = alice.getLocation();
		rightClick(alice, 2);
		assertSame(before, alice.getLocation());
		assertEquals("Staffmode enabled!", last(alice));

		Player carol = server.join("Carol", false);
		rightClick(alice, 2);
		assertSame(carol.getLocation(), alice.getLocation());
		assertEquals("You have been teleported!", last(alice));
	}

	@Test
	public void pvpRules(){
		Player carol = server.join("Carol", false);
		// Before anyone is frozen, an attack between two plain players is allowed.
		assertFalse(fire(new EntityDamageByEntityEvent(bob, carol)));
		server.dispatchCommand(alice, "ss Bob");
		assertTrue(fire(new EntityDamageByEntityEvent(carol, bob)));
		assertEquals("This player is currently frozen!", last(carol));
		assertTrue(fire(new EntityDamageByEntityEvent(bob, carol)));
		assertEquals("You cannot pvp while frozen!", last(bob));
		server.dispatchCommand(alice, "staffmode");
		assertTrue(fire(new EntityDamageByEntityEvent(alice, carol)));
		assertEquals("You cannot pvp in staffmode", last(alice));
	}

	@Test
	public void banPanelOpensThePunishMenuOnTheClickedPlayer(){
		server.dispatchCommand(alice, "staffmode");
		openPunishMenu(bob);
		assertEquals("Punish Menu", ChatColor.stripColor(alice.getOpenInventory().getTitle()));
		assertSame(bob, JatopiaStaff.clickedon.get(alice.getUniqueId()));

		// Carol picking Dave changes only her own clickedon entry, so Alice's later click at slot
		// 29 still warns Bob, and staff member Carol sees the notice.
		Player carol = server.join("Carol", true), dave = server.join("Dave", false);
		server.dispatchCommand(carol, "staffmode");
		carol.getInventory().setHeldItemSlot(1);
		fire(new PlayerInteractEntityEvent(carol, dave));
		assertTrue(click(alice, 29));
		assertEquals("Bob Has been warned by: Alice", last(carol));
	}

	@Test
	public void punishMenu(){
		Player carol = server.join("Carol", false);
		server.dispatchCommand(alice, "staffmode");
		openPunishMenu(bob);
		// Slot 32 is Hacked client, whose ban is broadcast to everyone, so non-staff Carol
		// receives it too.
		assertTrue(click(alice, 32));
		assertEquals("kicked: You have been banned for: Hacked Client By: Alice", last(bob));
		assertTrue(bob.isBanned());
		assertFalse(server.getOnlinePlayers().contains(bob));
		assertEquals("Bob Has been banned for: Hacked Client By: Alice", last(carol));
		assertNull(alice.getOpenInventory());

		// Slots 33 and 42 are DDosing and Advertisement, whose notices reach only staff, so Alice
		// sees them and Carol does not.
		for(int slot : new int[]{33, 42}){
			Player target = server.join("Ban" + slot, false);
			openPunishMenu(target);
			assertTrue(click(alice, slot));
			assertTrue(target.isBanned());
			assertTrue(last(target).startsWith("kicked: You have been banned for: "));
			assertTrue(last(alice).startsWith("Ban" + slot + " Has been banned for: "));
			assertFalse(last(carol).startsWith("Ban" + slot));
			assertNull(alice.getOpenInventory());
		}
		// Slots 29 to 31 are the language, staff and skin warnings, which message the target but
		// never set a ban.
		for(int slot : new int[]{29, 30, 31}){
			Player target = server.join("Warn" + slot, false);
			openPunishMenu(target);
			assertTrue(click(alice, slot));
			assertTrue(last(target).startsWith("You have been warned for: "));
			assertEquals("Warn" + slot + " Has been warned by: Alice", last(alice));
			assertFalse(target.isBanned());
			assertNull(alice.getOpenInventory());
		}

		Player dave = server.join("Dave", false);
		openPunishMenu(dave);
		// The first click on slot 53 freezes Dave, and the second click finds all three checked
		// effects and unfreezes him.
		assertTrue(click(alice, 53));
		assertEquals("Succesfully frozen Dave", last(alice));
		assertTrue(dave.hasPotionEffect(PotionEffectType.SLOW));
		assertTrue(fire(new PlayerInteractEvent(dave, Action.LEFT_CLICK_BLOCK)));
		assertTrue(click(alice, 53));
		assertEquals("Succesfully unfrozen Dave", last(alice));
		assertTrue(dave.getEffectTypes().isEmpty());
		assertFalse(fire(new PlayerInteractEvent(dave, Action.LEFT_CLICK_BLOCK)));

		// The header at 4, the empty slot 0 and the tier blocks at 20 to 24 are all cancelled but
		// send no message. Alice's message count must therefore stay at told.
		int told = alice.getMessages().size();
		assertTrue(click(alice, 4));
		assertTrue(click(alice, 0));
		for(int slot = 20; slot <= 24; slot++){
			assertTrue(click(alice, slot));
		}
		assertEquals(told, alice.getMessages().size());
	}

	@Test
	public void joiningPlayerCantSeeStaffmode(){
		server.dispatchCommand(alice, "staffmode");
		Player carol = server.join("Carol", false);
		assertFalse(carol.canSee(alice));
		assertTrue(carol.canSee(bob));
	}

	@Test
	public void noDropOrPickupInStaffmode(){
		assertFalse(fire(new PlayerDropItemEvent(bob)));
		server.dispatchCommand(alice, "staffmode");
		assertTrue(fire(new PlayerDropItemEvent(alice)));
		assertEquals("You cannot drop items in staffmode", last(alice));
		assertTrue(fire(new PlayerPickupItemEvent(alice)));
	}

	@Test
	public void quitWhileFrozenBans(){
		// A player who quits without being frozen is not banned, so Carol can join again.
		server.quit(server.join("Carol", false));
		assertNotNull(server.join("Carol", false));
		server.dispatchCommand(alice, "ss Bob");
		server.quit(bob);
		assertTrue(bob.isBanned());
		// Quitting while frozen bans the player and tells staff that Console did it.
		assertEquals("Bob has been banned for: refusing to SS By: Console", last(alice));
		// join returns null for a name whose player is banned.
		assertNull(server.join("Bob", false));
	}
}
