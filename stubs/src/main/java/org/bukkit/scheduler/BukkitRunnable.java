// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    // Runs on the server's ticks, after delay ticks and then every period ticks.
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return plugin.getServer().schedule(this, delay, period);
    }
}
