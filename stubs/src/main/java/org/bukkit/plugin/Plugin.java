// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.plugin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

// PluginLoader sets the fields when it loads the plug-in.
public abstract class Plugin {
    Server server;
    String name;
    File dataFolder;
    PluginLoader loader;
    boolean enabled;
    protected File file;
    // The commands of plugin.yml, by name and by alias.
    protected final Map<String, Command> commands = new HashMap<>();

    public final Server getServer() {
        return server;
    }

    public final String getName() {
        return name;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final PluginLoader getPluginLoader() {
        return loader;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
