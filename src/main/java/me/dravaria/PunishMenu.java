/*
 * Builds one 54-slot staff punishment chest menu and acts on clicks made in it. The constructor
 * fills the inventory with labelled icons once and registers the instance as a listener, and
 * show() opens that same inventory for a staff member. onClick recognises icons only by their
 * exact display names. Depending on the icon, it kicks and bans, warns, or toggles a potion-based
 * freeze on the player stored for the clicker in JatopiaStaff.clickedon. It announces results to
 * the whole server or only to holders of the staff permission. The target is stored outside this
 * class, so an entry must exist for the clicker before an action icon is clicked.
 */
package me.dravaria;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PunishMenu implements Listener {
    /**
     * Built once per PunishMenu and opened by every viewer, so all staff share these slot
     * contents; onClick compares against it to tell this menu apart from every other inventory.
     */
    private Inventory inv;
    /**
     * Kept for listener registration and for the frozen collection that the freeze icon updates.
     */
    private final JatopiaStaff plugin;
    public PunishMenu(JatopiaStaff plugin){
        this.plugin = plugin;
        // 54 slots make six rows of nine; with a null holder no block or entity owns the window,
        // so the handler identifies it by comparing with inv rather than by holder.
        inv = Bukkit.getServer().createInventory(null, 54, ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Punish Menu");
        ArrayList<String> lore = new ArrayList<String>();
        ItemStack hacked = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 0);
        ItemMeta hackedMeta = hacked.getItemMeta();
        // Display names set here are the keys onClick matches with equals, colour codes included;
        // changing a name here without changing the matching string in onClick leaves that icon
        // doing nothing but the cancel.
        hackedMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Hacked client");
        lore.add(ChatColor.DARK_PURPLE+"Killaura");
        lore.add(ChatColor.DARK_PURPLE+"X-ray");
        lore.add(ChatColor.DARK_PURPLE+"Fly Hacks");
        lore.add(ChatColor.RED+""+ChatColor.BOLD+"Permanent Ban");
        hackedMeta.setLore(lore);
        hacked.setItemMeta(hackedMeta);
        ItemStack skin = new ItemStack(Material.PUMPKIN, 1, (short) 0);
        ArrayList<String> lore2 = new ArrayList<String>();
        ItemMeta skinMeta = skin.getItemMeta();
        skinMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Innapropiate Skin");
        lore2.add(ChatColor.DARK_PURPLE+"Innapropiate skin");
        lore2.add(ChatColor.RED+""+ChatColor.BOLD+"Warning");
        skinMeta.setLore(lore2);
        skin.setItemMeta(skinMeta);
        ItemStack lang = new ItemStack(Material.BOOK, 1, (short) 0);
        ArrayList<String> lore3 = new ArrayList<String>();
        ItemMeta langMeta = lang.getItemMeta();
        langMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Innapropiate Language");
        lore3.add(ChatColor.DARK_PURPLE + "Innapropiate Language");
        lore3.add(ChatColor.RED + "" + ChatColor.BOLD + "Warning");
        langMeta.setLore(lore3);
        lang.setItemMeta(langMeta);
        ItemStack ss = new ItemStack(Material.IRON_BARDING, 1, (short) 0);
        ArrayList<String> lore4 = new ArrayList<String>();
        ItemMeta ssMeta = ss.getItemMeta();
        // This name mixes two colours, so onClick must repeat the exact sequence, including the
        // space before the grey code.
        ssMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Freeze " + ChatColor.GRAY + "(SS)");
        lore4.add(ChatColor.DARK_PURPLE + "Screenshare Player");
        ssMeta.setLore(lore4);
        ss.setItemMeta(ssMeta);
        ItemStack staff = new ItemStack(Material.PAPER, 1, (short) 0);
        ArrayList<String> lore5 = new ArrayList<String>();
        ItemMeta staffMeta = staff.getItemMeta();
        staffMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Disrespecting Staff");
        lore5.add(ChatColor.DARK_PURPLE + "Disrespecting Staff");
        lore5.add(ChatColor.RED + "" + ChatColor.BOLD + "Warning");
        staffMeta.setLore(lore5);
        staff.setItemMeta(staffMeta);
        ItemStack ddos = new ItemStack(Material.BARRIER, 1, (short) 0);
        ArrayList<String> lore6 = new ArrayList<String>();
        ItemMeta ddosMeta = ddos.getItemMeta();
        ddosMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"DDosing");
        lore6.add(ChatColor.DARK_PURPLE + "Attempting to DDoss/Hack the server");
        lore6.add(ChatColor.RED + "" + ChatColor.BOLD + "Permanent IP Ban");
        ddosMeta.setLore(lore6);
        ddos.setItemMeta(ddosMeta);
        ItemStack ad = new ItemStack(Material.EMPTY_MAP, 1, (short) 0);
        ArrayList<String> lore7 = new ArrayList<String>();
        ItemMeta adMeta = ad.getItemMeta();
        adMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Advertisement");
        lore7.add(ChatColor.DARK_PURPLE + "Advertising for other servers!");
        lore7.add(ChatColor.RED + "" + ChatColor.BOLD + "Permanent IP Ban");
        adMeta.setLore(lore7);
        ad.setItemMeta(adMeta);
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 0);
        ItemMeta skullMeta = skull.getItemMeta();
        skullMeta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Staffmode v1.5" );
        ArrayList<String> lorebeta = new ArrayList<String>();
        lorebeta.add(ChatColor.LIGHT_PURPLE+""+ChatColor.BOLD+"Coded by StaffDev");
        skullMeta.setLore(lorebeta);
        skull.setItemMeta(skullMeta);

        // The short is the item data value, which picks the wool colour variant; the tier icons
        // have names but no lore, and clicks on them only cancel.
        ItemStack tier1 = new ItemStack(Material.WOOL, 1, (short)5);
        ItemMeta tier1Meta = tier1.getItemMeta();
        tier1Meta.setDisplayName(ChatColor.GREEN+""+ChatColor.BOLD + "Tier 1");
        tier1.setItemMeta(tier1Meta);

        ItemStack tier2 = new ItemStack(Material.WOOL, 1, (short)4);
        ItemMeta tier2Meta = tier2.getItemMeta();
        tier2Meta.setDisplayName(ChatColor.YELLOW+""+ChatColor.BOLD+"Tier 2");
        tier2.setItemMeta(tier2Meta);

        ItemStack tier3 = new ItemStack(Material.WOOL, 1, (short)1);
        ItemMeta tier3Meta = tier3.getItemMeta();
        tier3Meta.setDisplayName(ChatColor.GOLD+""+ChatColor.BOLD+"Tier 3");
        tier3.setItemMeta(tier3Meta);

        ItemStack tier4 = new ItemStack(Material.WOOL, 1, (short)14);
        ItemMeta tier4Meta = tier4.getItemMeta();
        tier4Meta.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Tier 4");
        tier4.setItemMeta(tier4Meta);

        ItemStack tier5 = new ItemStack(Material.WOOL, 1, (short)7);
        ItemMeta tier5Meta = tier5.getItemMeta();
        tier5Meta.setDisplayName(ChatColor.GRAY+""+ChatColor.BOLD+"Tier 5");
        tier5.setItemMeta(tier5Meta);


        // Slot index is row*9+column counted from zero, so 4 is the middle of the top row and 53
        // is the last slot of row six.
        inv.setItem(4, skull);
        inv.setItem(53, ss);

        // Example: 20 = 2*9+2 puts Tier 1 in row three, column three; each reason icon sits nine
        // slots later, directly under its tier, so slots 20 to 24 line up over 29 to 33.
        inv.setItem(20, tier1);
        inv.setItem(29, lang);

        inv.setItem(21, tier2);
        inv.setItem(30, staff);

        inv.setItem(22, tier3);
        inv.setItem(31, skin);

        inv.setItem(23, tier4);
        inv.setItem(32, hacked);

        inv.setItem(24, tier5);
        inv.setItem(33, ddos);

        // 42 is 33+9, which places the advertisement icon below the DDoS icon in the Tier 5
        // column.
        inv.setItem(42, ad);
        // Registration happens per instance, so each PunishMenu constructed adds another listener,
        // and each one filters clicks by its own inv.
        Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void show(Player player){
        // Any number of players can view this one inventory at once; nothing here records who the
        // menu is aimed at.
        player.openInventory(inv);
    }

    /**
     * Runs for every inventory click on the server, not only in this menu. The target is read from
     * JatopiaStaff.clickedon for the clicker at click time, not passed in by show().
     */
    @EventHandler
    public void onClick(InventoryClickEvent event){
        // This lookup runs before the menu check, so it happens on every click; a missing entry
        // gives null, which matters only once an action branch dereferences target.
        Player target = JatopiaStaff.clickedon.get(event.getWhoClicked().getUniqueId());
        // The cast assumes the clicker is a Player, and it also runs before the menu check.
        Player player = (Player) event.getWhoClicked();

        if(!event.getInventory().equals(inv)) return;
        // No click moves items into or out of the shared menu, on an icon or not
        event.setCancelled(true);
        // Clicks outside the window or on unnamed items carry nothing to match
        if(event.getCurrentItem() != null && !(event.getCurrentItem().getItemMeta() == null) && event.getCurrentItem().getItemMeta().hasDisplayName()){
            // Each branch compares the whole coloured display name with equals, so the first match
            // wins, and a named item not listed here falls through with only the cancel applied.
            if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Hacked client")) {
                event.setCancelled(true);
                // The kick comes before setBanned, and the kick message names the clicking staff
                // member; this ban is announced to every online player via broadcast, while the
                // DDoS and advertisement bans reach only staff.
                target.kickPlayer(ChatColor.DARK_PURPLE + "You have been banned for: " + ChatColor.LIGHT_PURPLE + "Hacked Client" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE + event.getWhoClicked().getName());
                target.setBanned(true);
                Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + target.getDisplayName() + ChatColor.DARK_PURPLE + " Has been banned for: " + ChatColor.LIGHT_PURPLE + "Hacked Client" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE + event.getWhoClicked().getName());
                // Closing the window ends this session for the staff member; a further action
                // needs the menu opened again.
                event.getWhoClicked().closeInventory();
            } else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED + "" + ChatColor.BOLD + "Staffmode v1.5")){
                // The header and tier icons are labels: matching them does nothing beyond the
                // cancel already applied above.
                event.setCancelled(true);
            } else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN+""+ChatColor.BOLD +"Tier 1")){
                event.setCancelled(true);
            }else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.YELLOW+""+ChatColor.BOLD +"Tier 2")){
                event.setCancelled(true);
            }else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GOLD+""+ChatColor.BOLD +"Tier 3")){
                event.setCancelled(true);
            }else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.RED+""+ChatColor.BOLD +"Tier 4")){
                event.setCancelled(true);
            }else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GRAY+""+ChatColor.BOLD +"Tier 5")){
                event.setCancelled(true);
            }
            else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"DDosing")){
                event.setCancelled(true);
                // Uses the same kick-then-ban order as the hacked client branch, but the notice
                // loop below sends only to online players with the staff permission.
                target.kickPlayer(ChatColor.DARK_PURPLE + "You have been banned for: " + ChatColor.LIGHT_PURPLE + "Attempt to DDossing/Hacking" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE + event.getWhoClicked().getName());
                target.setBanned(true);
                for(Player online : Bukkit.getServer().getOnlinePlayers()) {
                    if(online.hasPermission("staff")) {
                        online.sendMessage(ChatColor.LIGHT_PURPLE + target.getDisplayName() + ChatColor.DARK_PURPLE + " Has been banned for: " + ChatColor.LIGHT_PURPLE + "Attempt to DDossing/Hacking" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                    }
                }
                event.getWhoClicked().closeInventory();
            } else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Advertisement")){
                event.setCancelled(true);
                // Follows the same flow as the DDoS branch with a different reason string.
                target.kickPlayer(ChatColor.DARK_PURPLE + "You have been banned for: " + ChatColor.LIGHT_PURPLE + "Advertisement" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE + event.getWhoClicked().getName());
                target.setBanned(true);
                for(Player online : Bukkit.getServer().getOnlinePlayers()) {
                    if(online.hasPermission("staff")) {
                        online.sendMessage(ChatColor.LIGHT_PURPLE + target.getDisplayName() + ChatColor.DARK_PURPLE + " Has been banned for: " + ChatColor.LIGHT_PURPLE + "Advertisement" + ChatColor.DARK_PURPLE + " By: " + ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                    }
                }
                event.getWhoClicked().closeInventory();
            }
            else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Innapropiate Skin")) {
                event.setCancelled(true);
                // A warning only messages the target and records nothing, and the staff notice
                // below leaves out the reason.
                target.sendMessage(ChatColor.DARK_PURPLE + "You have been warned for: " + ChatColor.LIGHT_PURPLE + "Innapropiate Skin " + ChatColor.DARK_PURPLE + "By: " + ChatColor.LIGHT_PURPLE + event.getWhoClicked().getName());
                for(Player online : Bukkit.getServer().getOnlinePlayers()) {
                    if(online.hasPermission("staff")) {
                        online.sendMessage(ChatColor.LIGHT_PURPLE+target.getDisplayName()+" "+ChatColor.DARK_PURPLE+"Has been warned by: "+ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                    }
                }
                event.getWhoClicked().closeInventory();
            }
            else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Innapropiate Language")){
                event.setCancelled(true);
                // Follows the same warning flow as the skin branch, with the reason changed.
                target.sendMessage(ChatColor.DARK_PURPLE+"You have been warned for: "+ChatColor.LIGHT_PURPLE+"Innapropiate Language "+ChatColor.DARK_PURPLE+"By: "+ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                for(Player online : Bukkit.getServer().getOnlinePlayers()) {
                    if(online.hasPermission("staff")) {
                        online.sendMessage(ChatColor.LIGHT_PURPLE+target.getDisplayName()+" "+ChatColor.DARK_PURPLE+"Has been warned by: "+ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                    }
                }
                event.getWhoClicked().closeInventory();
            } else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Freeze "+ChatColor.GRAY+"(SS)")) {
                event.setCancelled(true);
                // Frozen state is read from the target's potion effects, not from plugin.frozen:
                // the click unfreezes only when all three of slowness, jump and weakness are
                // present, and any other mix, such as slowness alone, takes the freeze branch.
                if (target.hasPotionEffect(PotionEffectType.SLOW) && (target.hasPotionEffect(PotionEffectType.JUMP)) && (target.hasPotionEffect(PotionEffectType.WEAKNESS))) {
                    player.sendMessage(ChatColor.DARK_PURPLE + "Succesfully unfrozen " + ChatColor.LIGHT_PURPLE + target.getName());
                    target.removePotionEffect(PotionEffectType.SLOW);
                    target.removePotionEffect(PotionEffectType.JUMP);
                    target.removePotionEffect(PotionEffectType.WEAKNESS);
                    // Resistance and fire resistance are not part of the test above, but they are
                    // removed here too because the freeze branch adds all five.
                    target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
                    target.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
                    // Keeps plugin.frozen in step with the effects; if the effects end another
                    // way, the UUID stays in frozen and the next click freezes rather than
                    // unfreezes.
                    plugin.frozen.remove(target.getUniqueId());
                    target.sendMessage(ChatColor.DARK_PURPLE + "You have been unfrozen");
                } else {

                    // Messages go through player, the cast clicker; neither freeze path closes the
                    // window, so the same icon can be clicked again to toggle back.
                    player.sendMessage(ChatColor.DARK_PURPLE + "Succesfully frozen " + ChatColor.LIGHT_PURPLE + target.getName());
                    target.sendMessage(ChatColor.DARK_PURPLE + "You have been frozen by: " + ChatColor.LIGHT_PURPLE + player.getDisplayName());
                    // 1000000 ticks at 20 ticks per second is 50000 seconds, about 13.9 hours. So
                    // a freeze lapses on its own after that. Amplifier 100 is level 101. Jump's 128
                    // wraps to a negative level, which stops jumping.
                    target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 100));
                    target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 1000000, 128));
                    target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 1000000, 100));
                    target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 1000000, 100));
                    target.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 1000000, 1));
                    // The UUID is added after the effects, on every freeze click.
                    plugin.frozen.add(target.getUniqueId());
                }
            }
            else if(event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD+"Disrespecting Staff")) {
                event.setCancelled(true);

                // Third warning reason, following the same message, then staff notice, then close
                // flow as the other warnings.
                target.sendMessage(ChatColor.DARK_PURPLE+"You have been warned for: "+ChatColor.LIGHT_PURPLE+"Disrespecting Staff "+ChatColor.DARK_PURPLE+"By: "+ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                for(Player online : Bukkit.getServer().getOnlinePlayers()) {
                    if(online.hasPermission("staff")) {
                        online.sendMessage(ChatColor.LIGHT_PURPLE+target.getDisplayName()+" "+ChatColor.DARK_PURPLE+"Has been warned by: "+ChatColor.LIGHT_PURPLE+event.getWhoClicked().getName());
                    }
                }
                event.getWhoClicked().closeInventory();
            }
        }
    }

}
