// Stand-in of the mcstats service (see README): it is not here, so nothing is sent.
package org.mcstats;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class MetricsLite {
    private final Plugin plugin;

    public MetricsLite(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public boolean start() {
        Bukkit.getLogger().info("[" + plugin.getName() + "] MetricsLite: the stats service is not here; nothing is sent");
        return false;
    }
}
