/*
 * Turns a placed gold-named "Cuboid" sponge into a protected square and removes that square when
 * its owner breaks the same sponge. spongePlace refuses the square if it meets the spawn square or
 * an existing cuboid, and otherwise appends it to ZabezpieczeniaManager.z, which is written to
 * file only when the plugin saves on disable.
 */
package pl.dortero.northpl.gabkaprotect;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

import pl.dortero.northpl.gabkaprotect.objects.Cuboid;
import pl.dortero.northpl.gabkaprotect.objects.MainBlockLocation;
import pl.dortero.northpl.gabkaprotect.objects.Zabezpieczenie;

public class Events implements Listener {
    public Events (Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    // A placement that another listener has cancelled places no sponge, so it makes no cuboid.
    @EventHandler(ignoreCancelled = true)
    public void spongePlace(BlockPlaceEvent e)
    {
        // Only a sponge whose display name equals the gold "Cuboid" name given by Main.sponge
        // counts; plain sponges are placed as normal blocks.
        if (e.getBlock().getType().equals(Material.SPONGE) && e.getItemInHand().getItemMeta() != null 
                && (ChatColor.GOLD + "Cuboid").equals(e.getItemInHand().getItemMeta().getDisplayName())) {
            Location l = e.getBlock().getLocation();
            
            // The square reaches confCuboidSize blocks on each side of the sponge: a sponge at
            // x=100, z=-20 with size 51 gives x 49 to 151 and z -71 to 31.
            int minX = (int) (l.getX() - Main.confCuboidSize);
            int minZ = (int) (l.getZ() - Main.confCuboidSize);
            
            int maxX = (int) (l.getX() + Main.confCuboidSize);
            int maxZ = (int) (l.getZ() + Main.confCuboidSize);
            // The spawn square is spawn ± confSpawnSize on each axis; with spawn at 0,0 and size
            // 200 it spans -200 to 200.
            if (Utils.doesCollide(minX, minZ, maxX, maxZ, 
                    l.getWorld().getSpawnLocation().getBlockX() - Main.confSpawnSize, 
                    l.getWorld().getSpawnLocation().getBlockZ() - Main.confSpawnSize, 
                    l.getWorld().getSpawnLocation().getBlockX() + Main.confSpawnSize, 
                    l.getWorld().getSpawnLocation().getBlockZ() + Main.confSpawnSize)) {
                e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] You're too close to the spawn point");
                e.setCancelled(true);
                return;
            }
            if (ZabezpieczeniaManager.z.size() != 0) {
                // The first existing cuboid that Utils.doesCollide flags stops the loop and
                // cancels the placement, so nothing is added.
                for (Zabezpieczenie z : ZabezpieczeniaManager.z) {
                    if (Utils.doesCollide(minX, minZ, maxX, maxZ, 
                            z.getCuboid().getLowerX(), 
                            z.getCuboid().getLowerZ(),
                            z.getCuboid().getUpperX(), 
                            z.getCuboid().getUpperZ())) {
                        e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] You're too close to another cuboid");
                        e.setCancelled(true);
                        return;
                    }
                }
            }
            // Height always spans 0 to 256, and the sponge's own coordinates and world name are
            // kept so onSpongeBreak can recognise it.
            ZabezpieczeniaManager.z.add(new Zabezpieczenie(e.getPlayer().getName(), new ArrayList<String>(), 
                    new Cuboid(l.getWorld(),minX,0,minZ,maxX,256,maxZ),
                    new MainBlockLocation((int)l.getX(),(int)l.getY(),(int)l.getZ(), l.getWorld().getName())));
            e.getPlayer().sendMessage(ChatColor.DARK_GREEN + "[SpongeProtect] Cuboid created!");
        }
    }
    
    @EventHandler
    public void onSpongeBreak(BlockBreakEvent e)
    {
        if (e.getBlock().getType().equals(Material.SPONGE)) {
            Zabezpieczenie zab = ZabezpieczeniaManager.getByLocation(e.getBlock().getLocation());
            if (zab != null) {
                // Other sponges inside the area are ordinary blocks; only the recorded main block
                // removes the cuboid.
                if (e.getBlock().getLocation().getBlockX() == zab.getMainBlockLocation().getX() 
                        && e.getBlock().getLocation().getBlockY() == zab.getMainBlockLocation().getY() 
                        && e.getBlock().getLocation().getBlockZ() == zab.getMainBlockLocation().getZ())  {
                    
                    if (zab.getOwner().equals(e.getPlayer().getName())) {
                        ZabezpieczeniaManager.z.remove(ZabezpieczeniaManager.getByLocation(e.getBlock().getLocation()));
                        e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] Cuboid removed!");
                        // The block is turned to air and a fresh gold-named sponge is dropped, so
                        // the owner gets back an item that spongePlace accepts.
                        e.getBlock().getDrops().clear();
                        e.getBlock().setType(Material.AIR);
                        e.getBlock().getLocation().getWorld().dropItemNaturally(e.getBlock().getLocation(), Main.sponge(new ItemStack(Material.SPONGE, 1), ChatColor.GOLD+"Cuboid"));
                    }
                    else 
                    {
                        // Names in getGracze cannot remove the cuboid either; cancelling keeps the
                        // sponge in place.
                        e.getPlayer().sendMessage(ChatColor.RED + "[SpongeProtect] Only cuboid owner can remove cuboid!");
                        e.setCancelled(true);
                    }
                }
            }
            
        }
    }
    
    
}
