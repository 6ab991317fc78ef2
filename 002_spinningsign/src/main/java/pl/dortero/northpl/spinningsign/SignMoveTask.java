package pl.dortero.northpl.spinningsign;

import org.bukkit.Location;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * On each run, every registered sign is turned one step.
 */
public class SignMoveTask extends BukkitRunnable {
    
    private final Main plugin;
    public SignMoveTask(Main plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        for(int i = 0; i < SignsManager.t.size(); i++) {
            Location lokacja = SignsManager.t.get(i).getLocation();
            // A sign whose world is not loaded is kept, but cannot turn.
            if(lokacja.getWorld() == null) continue;
            BlockState state = lokacja.getBlock().getState();
            if(state instanceof Sign) {
                // confInLeft chooses the direction: the block data goes up by one or down by one.
                if(Main.confInLeft) {
                    lokacja.getBlock().setData((byte) (lokacja.getBlock().getData() + 1));
                } else {
                    lokacja.getBlock().setData((byte) (lokacja.getBlock().getData() - 1));
                }
                
            } else {
                // Entries whose block is no longer a sign are dropped from the list.
                Main.l.info("[SpinningSign] Usunieto niepoprawna tabliczke (Lokacja tabliczki): " + SignsManager.t.get(i).getLocation().toString() + ")");
                // i steps back so that the entry moved into its place is turned in this run too.
                SignsManager.t.remove(i--);
                continue;
            }
        }
        
    }
    
}
