/*
 * Guards registered spinning signs against breaking: when a player breaks a SIGN or SIGN_POST
 * block that matches an entry in SignsManager.t by X, Y, Z and world name, a player with
 * spinningsign.breaksign removes the entry and the block breaks, while for anyone else the event
 * is cancelled so the block stays.
 */
package pl.dortero.northpl.spinningsign;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class EventBlockBreak implements Listener {
    
    public EventBlockBreak(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        Block block = e.getBlock();
        Tabliczka tabli;
        
        // Other block types return at once, so ordinary breaks skip the list scan.
        if(block.getType() != Material.SIGN && block.getType() != Material.SIGN_POST) {
            return;
        }
        for(int i = 0; i < SignsManager.t.size(); i++) {
            tabli = SignsManager.t.get(i);
            if(tabli.getLocation().getBlockX() == block.getX() && 
                tabli.getLocation().getBlockY() == block.getY() && 
                tabli.getLocation().getBlockZ() == block.getZ() && 
                tabli.getWorldName().equals(block.getWorld().getName())
                ) {
                if(p.hasPermission("spinningsign.breaksign")) {
                    SignsManager.t.remove(i);
                    p.sendMessage(ChatColor.DARK_GREEN + "Usunieto tabliczke!");
                } else {
                    // Cancelling keeps the block in place and leaves its entry in the list.
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.RED + "Nie masz uprawnien do niszczenia tabliczek!");
                }
            }
        }
    }
 }
