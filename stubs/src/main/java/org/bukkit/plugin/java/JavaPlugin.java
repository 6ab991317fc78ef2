// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin extends Plugin {
    private FileConfiguration config;

    // config.yml of the data folder, with the jar's own as defaults.
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
    }

    // Copies the jar's config.yml into the data folder when it is absent there.
    public void saveDefaultConfig() {
        File target = new File(getDataFolder(), "config.yml");
        if (target.exists()) return;
        try (InputStream input = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            getDataFolder().mkdirs();
            Files.copy(input, target.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    protected File getFile() {
        return file;
    }
}
