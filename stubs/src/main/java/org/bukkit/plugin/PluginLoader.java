// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.plugin;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginLoader {
    private final Server server;
    private final File pluginsFolder;

    public PluginLoader(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    // A jar or a classes folder, in a class loader of its own that looks there before its parent.
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader classLoader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    try {
                        // Child-first here: the plug-in's own copy of a class wins, whereas
                        // Bukkit's plug-in class loader asks its parent first.
                        return findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }

            @Override
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        };
        YamlConfiguration description = YamlConfiguration.loadConfiguration(classLoader.getResourceAsStream("plugin.yml"));
        Plugin plugin = (Plugin) classLoader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = description.getString("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        plugin.file = file;
        plugin.loader = this;
        ConfigurationSection commands = description.getConfigurationSection("commands");
        for (String name : commands == null ? List.<String>of() : commands.getKeys(false)) {
            Command command = new Command(plugin, commands.getString(name + ".usage"));
            plugin.commands.put(name, command);
            List<?> aliases = commands.getList(name + ".aliases");
            if (aliases != null) aliases.forEach(alias -> plugin.commands.put(alias.toString(), command));
        }
        server.getPluginManager().plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugin.enabled) {
            plugin.enabled = true;
            plugin.onEnable();
        }
    }

    // Only while enabled, once; the plug-in's listeners go with it.
    public void disablePlugin(Plugin plugin) {
        if (plugin.enabled) {
            plugin.enabled = false;
            // Listeners are dropped before onDisable here; in Bukkit, the plug-in manager
            // unregisters them after onDisable.
            server.getPluginManager().unregisterEvents(plugin);
            plugin.onDisable();
        }
    }
}
