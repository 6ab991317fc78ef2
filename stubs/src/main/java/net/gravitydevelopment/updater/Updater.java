// Stand-in of the update service (see README): it is not here, so it only logs the kind of check it was asked for.
package net.gravitydevelopment.updater;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Updater {
    public enum UpdateType {
        DEFAULT, NO_DOWNLOAD
    }

    public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
        Bukkit.getLogger().info("[" + plugin.getName() + "] Updater: asked for a " + type + " check of project " + id + "; the update service is not here");
    }
}
