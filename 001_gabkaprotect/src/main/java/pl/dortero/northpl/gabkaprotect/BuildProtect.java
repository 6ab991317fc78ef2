/*
 * Guards cuboids against players who are neither the owner nor named in getGracze, cancelling
 * their block breaks, placements and clicks on configured materials, and cancels explosions primed
 * inside any cuboid. Each handler asks ZabezpieczeniaManager.getByLocation for the cuboid at the
 * event's position, and null means no protection applies. The Main.conf* flags decide which checks
 * run, and the constructor registers the listener.
 */
package pl.dortero.northpl.gabkaprotect;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import pl.dortero.northpl.gabkaprotect.objects.Zabezpieczenie;

public class BuildProtect implements Listener {
    public BuildProtect(Main plugin)
    {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onBlockRemove (BlockBreakEvent e)
    {
        Zabezpieczenie zab = ZabezpieczeniaManager.getByLocation(e.getBlock().getLocation());
        // Access is refused only inside a cuboid; the owner name must match exactly, and any name
        // in getGracze also passes.
        if (zab != null && !zab.getOwner().equals(e.getPlayer().getName()) 
                && !zab.getGracze().contains(e.getPlayer().getName())) {
            e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] You don't have permission for this area");
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onBlockPlace (BlockPlaceEvent e)
    {
        Zabezpieczenie zab = ZabezpieczeniaManager.getByLocation(e.getBlock().getLocation());
        if (zab != null && !zab.getOwner().equals(e.getPlayer().getName()) 
                && !zab.getGracze().contains(e.getPlayer().getName())) {
            e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] You don't have permission for this area");
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onTNT(ExplosionPrimeEvent e)
    {
        Zabezpieczenie zab = null;
        // The cuboid lookup is skipped when both TNT flags are off, which leaves zab null so
        // neither branch below runs.
        if (Main.confTNTProtect || Main.confConsoleInfoOnTNTBoom) zab = ZabezpieczeniaManager.getByLocation(e.getEntity().getLocation());
        // Logging comes before the cancel below; in the other order the !isCancelled test would
        // already fail and no explosion inside a cuboid would be logged.
        if (Main.confConsoleInfoOnTNTBoom && !e.isCancelled() && zab != null) {
            System.out.println("[SpongeProtect] Explosion: "+e.getEntityType()+" on: "+e.getEntity().getLocation().toString() +
                    " cuboid owner: "+zab.getOwner());
        }
        if (Main.confTNTProtect && !e.isCancelled() && zab != null){
            e.getEntity().remove();
            e.setCancelled(true);
        }
    }
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
    	Block clicked = e.getClickedBlock();
    	if(clicked != null && clicked.getType() != null) {
        	// Only block types listed under ProtectedMaterials are guarded; clicking any other
        	// block inside a cuboid is allowed.
        	if(Main.confProtectMaterials.contains(clicked.getType())) {
        		Zabezpieczenie zab = ZabezpieczeniaManager.getByLocation(e.getClickedBlock().getLocation());
        		if (zab != null && !zab.getOwner().equals(e.getPlayer().getName()) 
                        && !zab.getGracze().contains(e.getPlayer().getName())) {
        			e.setCancelled(true);
        			e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] You don't have permission for this area");
        		}
        		
        	}
    	}
    }
    
    @EventHandler 
    public void onPlayerMove(PlayerMoveEvent e)
    {
        if (Main.confCuboidEntryInfo && e.getFrom().getBlock() != e.getTo().getBlock()) {
            Location from = e.getFrom().getBlock().getLocation();
            Location to = e.getTo().getBlock().getLocation();
            
            Zabezpieczenie zabFrom = ZabezpieczeniaManager.getByLocation(from);
            Zabezpieczenie zabTo = ZabezpieczeniaManager.getByLocation(to);
            
            // getByLocation returns the same list object for every point of one cuboid, so
            // comparing references detects a boundary crossing: walking out prints Wilderness, and
            // walking in or into a neighbouring cuboid prints the new owner's name.
            if (zabFrom != zabTo && Main.confCuboidEntryInfo) {
                if (zabTo == null) {
                    //wilderness
                    e.getPlayer().sendMessage(ChatColor.YELLOW + "~ " + ChatColor.DARK_GREEN + "Wilderness");
                } else {
                    e.getPlayer().sendMessage(ChatColor.YELLOW + "~ " + ChatColor.DARK_GREEN + zabTo.getOwner());
                }
            }
        }
    }
}
