// Stand-in of the mcstats service (see README): it is not here, so nothing is sent.
package org.mcstats;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {
    private final Plugin plugin;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public boolean start() {
        Bukkit.getLogger().info("[" + plugin.getName() + "] Metrics: the stats service is not here; nothing is sent");
        return false;
    }
}
