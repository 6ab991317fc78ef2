/*
 * Starts the sign-turning task through Main.startTask when a join leaves exactly one player in the
 * online count, and cancels it through Main.cancelTask when a quit event sees a count of one.
 */
package pl.dortero.northpl.spinningsign;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AutoDisableTask implements Listener {
  
    /**
     * Registers itself as a listener, so constructing it once is enough.
     */
    public AutoDisableTask(Main plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        if(Main.plugin.getServer().getOnlinePlayers().length == 1) {
            Main.startTask();
        }
    }
    
    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        if(Main.plugin.getServer().getOnlinePlayers().length == 1) {
            Main.cancelTask();
        }
    }
}
